/*
 * Shows the private-mode indicator preferences from an XML resource, stored in the shared
 * preferences file named app, and applies changes to the window's status bar color as they happen.
 * onCreatePreferences finds the two switches and the color picker by their string-resource keys.
 * The change listener is registered in onResume and unregistered in onPause, so changes are
 * handled only while the screen is resumed. Each handled change is also reported to
 * AnalyticsManager.
 */
package com.zenvania.doubleapp.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.analytics.AnalyticsManager
import app.core.AppComponent
import app.manager.AppPreferences
import com.zenvania.doubleapp.R
import com.flask.colorpicker.ColorPickerPreference

class PrivateModeIndicatorSettingsFragment() : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener
{
    var statusBarColorPref: ColorPickerPreference? = null
    var privacyNotificationPref: SwitchPreferenceCompat? = null
    var privacyStatusBarPref: SwitchPreferenceCompat? = null

    override fun onPause() {
        super.onPause()
        val prefs = AppPreferences.create()
        prefs.preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        val prefs = AppPreferences.create()
        prefs.preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must be set before setPreferencesFromResource, so the inflated preferences read and
        // write the app file instead of the default one.
        preferenceManager.sharedPreferencesName = "app"
        setPreferencesFromResource(R.xml.private_mode_preferences, rootKey)

        // A lookup returns null when its key is missing from the XML. The listener later uses
        // these fields with !!, so each key must exist in private_mode_preferences.
        privacyNotificationPref = findPreference<SwitchPreferenceCompat>(requireActivity().resources.getString(R.string.not_used_pref_key_allow_privacy_menu_notification))
        privacyStatusBarPref = findPreference<SwitchPreferenceCompat>(requireActivity().resources.getString(R.string.pref_key_allow_privacy_menu_status_bar_color))
        statusBarColorPref = findPreference<ColorPickerPreference>(requireActivity().resources.getString(R.string.pref_key__statusbar_color))

        AnalyticsManager.instance.sendEvent(
            null, "Private Mode IndicatorSettings opened")
    }

    // Sends a map with one entry, name to isOn, such as the switch title mapped to true.
    fun logItemToggle(name: String, isOn: Boolean){
        val data = HashMap<String, Any>()
        data[name] = isOn
        AnalyticsManager.instance.sendEvent(data, "setting_private_indicator_item_clicked")
    }

    // SettingsActivity adds this screen over the settings list, so it needs an opaque background.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val background = TypedValue()
        requireContext().theme.resolveAttribute(android.R.attr.colorBackground, background, true)
        view.setBackgroundColor(background.data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A null key, or a key with no matching preference on this screen, ends the handler here.
        val origin = key?.let { findPreference<Preference>(it) } ?: return
        when(origin){
            is SwitchPreferenceCompat ->{
                // The master privacy switch sets both child switches to its own state. setChecked
                // persists the value, so any switch it actually changes fires this listener again
                // for that switch's key.
                if(key == requireActivity().resources.getString(R.string.not_used_pref_key_allow_privacy_menu)) {
                    privacyStatusBarPref!!.setChecked(origin.isChecked())
                    privacyNotificationPref!!.setChecked(origin.isChecked())
                }
                // When the status-bar switch is off, the bar falls back to colorPrimary; otherwise
                // it shows the stored color.
                val color = if ( privacyStatusBarPref!!.isChecked())
                    AppComponent.getPreferenceHelper().getStatusBarColor()
                else
                    requireActivity().resources.getColor(R.color.colorPrimary)
                requireActivity().window.setStatusBarColor(color)
                logItemToggle(origin.getTitle() as String, origin.isChecked())
            }
            is ColorPickerPreference -> {
                // Picking a color turns the status-bar switch on, so the new color shows at once.
                // It also writes the stored color back into the picker.
                privacyStatusBarPref!!.setChecked(true)
                requireActivity().window.setStatusBarColor(AppComponent.getPreferenceHelper().getStatusBarColor())
                statusBarColorPref!!.setValue(AppComponent.getPreferenceHelper().getStatusBarColor())
                val data = HashMap<String, Any>()
                data["color"] = AppComponent.getPreferenceHelper().getStatusBarColor()
                AnalyticsManager.instance.sendEvent(data, "user_changed_status_bar_color")

            }
        }
    }
}
