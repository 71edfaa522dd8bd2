/*
 * Abstract base for the settings screens, all stored in the shared preferences file "app". While
 * the screen is resumed, it sets the toolbar title, tints the preference icons to the theme text
 * colour, and listens for preference changes. Each change calls the onSettingsChanged hook. Unless
 * the changed key is a gesture key, the change also queues a launcher restart.
 */
package app.settings2;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.zenvania.doubleapp.R;

import app.manager.AppPreferences;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AppPreferenceFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Resource ids of the gesture keys whose changes do not queue a restart.
     */
    public static final List<Integer> gesturePreferenceKeys = new ArrayList<>(Arrays.asList(
            R.string.pref_key__gesture_double_tap,
            R.string.pref_key__gesture_swipe_up,
            R.string.pref_key__gesture_swipe_down,
            R.string.pref_key__gesture_pinch_in,
            R.string.pref_key__gesture_pinch_out));

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        PreferenceManager preferenceManager = getPreferenceManager();
        // The name must be set before a subclass adds its preferences, so they read and write the
        // "app" file instead of the default one.
        preferenceManager.setSharedPreferencesName("app");
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so changes made while the screen is paused do
        // not trigger the hook or a restart.
        super.onPause();

        // Unregister the listener
        AppPreferences.create().preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update the toolbar with the screen title
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getPreferenceScreen().getTitle());
        }

        // Listen for preference changes
        AppPreferences.create().preferences.registerOnSharedPreferenceChangeListener(this);

        // Tint the preference icons
        tintPreferenceIcons(getPreferenceScreen());

        // Call the listener for the subclasses
        onSettingsChanged();
    }

    public void tintPreferenceIcons(PreferenceGroup root) {
        // isAdded guards getContext and getResources, which need the fragment to be attached.
        if (root != null && isAdded()) {
            final int count = root.getPreferenceCount();
            for (int k = 0; k < count; k++) {
                Preference pref = root.getPreference(k);
                if (pref != null) {
                    Drawable drawable = pref.getIcon();
                    if (drawable != null) {

                        TypedValue tv = new TypedValue();
                        // The theme's text colour is resolved again for each icon and applied
                        // through its resource id.
                        getContext().getTheme().resolveAttribute(android.R.attr.textColor, tv, true);
                        // mutate gives this icon its own drawable state, so the colour filter does
                        // not change other users of the same drawable.
                        drawable = drawable.mutate();
                        drawable.setColorFilter(getResources().getColor(tv.resourceId), PorterDuff.Mode.SRC_IN);
                    }

                    // Groups are walked recursively, so icons in nested categories are tinted too.
                    if (pref instanceof PreferenceGroup) {
                        tintPreferenceIcons((PreferenceGroup) pref);
                    }
                }

            }
        }
    }

    public void onSettingsChanged() {
        // To be subclassed
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Notify the subclasses of the changes
        onSettingsChanged();

        // Queue a restart unless only a gesture setting changed
        boolean gestureKey = false;
        for (Integer keyId : gesturePreferenceKeys) {
            // While the fragment is detached, no key matches, so every change then queues a
            // restart. For example, a change to the double-tap gesture key while attached sets
            // gestureKey and queues no restart.
            if (isAdded() && getString(keyId).equals(key)) {
                gestureKey = true;
            }
        }
        // Changes to any other key mark the launcher for a restart, and the queued flag is saved
        // through AppPreferences.
        if (!gestureKey) {
            AppPreferences.create().setQueueRestart(true);
        }
    }
}
