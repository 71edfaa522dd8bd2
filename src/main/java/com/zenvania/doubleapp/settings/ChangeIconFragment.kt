/*
 * Shows the change-icon layout and reports a screen view, an event and a first-time event to
 * AnalyticsManager when created. Once the view exists, the confirm button is wired to
 * handleConfirmClick. That handler logs a confirm event, navigates with a SetPasswordDirections
 * built from null, and then records in the default shared preferences that the icon was changed.
 */
package com.zenvania.doubleapp.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import app.analytics.AnalyticsManager
import app.analytics.ViewIds
import app.settings.SetPasswordDirections
import com.zenvania.doubleapp.AppObject
import com.zenvania.doubleapp.R

class ChangeIconFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.instance.trackScreenView("ChangeIconFragment")
        AnalyticsManager.instance.sendEvent(null,"ChangeIconFragment" )
        AnalyticsManager.instance.sendFirstTimeEvent(null,"changeiconfragment_first_time" )

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_change_icon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(ViewIds.confirm_bt).setOnClickListener { v -> handleConfirmClick(view,this, v) }

    }
    /**
     * Navigation is requested before the flag is stored, but the write still runs in the same
     * handler. The view is used to find the NavController, and the fragment is used to resolve the
     * preference key string.
     */
    private fun handleConfirmClick(view:View,fragment: Fragment, v: View) {
        AnalyticsManager.instance.sendEvent(null,"user_confirm_change_icon" )

        Navigation.findNavController(view)
                .navigate(
                        SetPasswordDirections(null)
                )
        val preferences = PreferenceManager.getDefaultSharedPreferences(AppObject.instance)
        val editor = preferences.edit()
        editor.putBoolean(fragment.resources.getString(R.string.pref_key_icon_changed), true)
        // commit writes synchronously, so the flag is persisted before the click handler returns.
        editor.commit()

    }

}
