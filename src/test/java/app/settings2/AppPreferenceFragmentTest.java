/*
 * Checks that AppPreferenceFragment queues a restart when a preference changes, except for gesture
 * keys. Screen is a minimal subclass that loads private_mode_preferences, added inside a running
 * SettingsActivity so that the base class handles changes. Each change is written directly to
 * prefs.preferences with commit, and the restart flag is read back at once.
 */
package app.settings2;

import android.os.Bundle;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.manager.AppPreferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A change in the "app" preferences queues a restart unless its key is a gesture key. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferenceFragmentTest {
    /**
     * Public and static, so the fragment framework can create it through its no-argument
     * constructor.
     */
    public static class Screen extends AppPreferenceFragment {
        @Override
        public void onCreatePreferences(Bundle bundle, String str) {
            super.onCreatePreferences(bundle, str);
            setPreferencesFromResource(R.xml.private_mode_preferences, str);
        }
    }

    @Test
    public void gestureKeysDoNotQueueARestart() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // commitNow attaches the fragment before any preference is written, so the changes below
        // reach it.
        screen.getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder, new Screen()).commitNow();
        ShadowLooper.idleMainLooper();
        AppPreferences prefs = AppPreferences.create();
        String restart = screen.getString(R.string.pref_key__queue_restart);

        // The gesture key is tested first, because once the theme change sets the flag it would
        // hide whether the gesture key had set it.
        prefs.preferences.edit().putString(screen.getString(R.string.pref_key__gesture_swipe_up), "1").commit();
        assertFalse(prefs.getBooleanPref(restart, false));
        prefs.preferences.edit().putInt(screen.getString(R.string.pref_key__theme), 2).commit();
        assertTrue(prefs.getBooleanPref(restart, false));
    }
}
