/*
 * Runs the real SettingsActivity and drives its SettingsFragment through the preference
 * RecyclerView. It checks the activity or dialog each row opens, the messages logged under the
 * "Analytics" tag, the update red dot and update flow, and how rows appear or vanish with
 * subscription, notification access and user type. open() builds the activity and returns the
 * fragment in fragment_holder. click() and started() read the screen field that open() sets, so
 * they must come after it. The @Before step turns the subscription flag on and clears notification
 * listeners, so each test starts with the subscription row offered and notification access off.
 */
package app.settings;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvania.doubleapp.R;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.zenvania.doubleapp.activity.HomeActivity;
import com.zenvania.doubleapp.activity.MoreInfoActivity;
import com.zenvania.doubleapp.activity.SettingsActivity;
import com.zenvania.doubleapp.hide_apps.FakeAppsListFragment;
import com.zenvania.doubleapp.settings.LauncherSetting;
import com.zenvania.doubleapp.settings.PrivateModeIndicatorSettingsFragment;
import com.zenvania.doubleapp.subscription.SubscriptionActivity;
import com.zenvania.doubleapp.youtube.PlayerControlsDemoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.manager.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen (SettingsActivity + SettingsFragment + root_preferences) and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned by open(). Until then click and started have no activity to work on.
     */
    SettingsActivity screen;

    @Before
    public void offerTheSubscriptionRow() {
        AppPreferences.create().setSubscriptionFlag(true);
        // No notification access (NotificationManagerCompat keeps the last list it read).
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    SettingsFragment open() {
        screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets the fragment transaction and list layout finish before the fragment is
        // looked up.
        ShadowLooper.idleMainLooper();
        return (SettingsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /** Scrolls the real list to the row with this key and clicks it. */
    void click(int key) {
        RecyclerView list = screen.findViewById(androidx.preference.R.id.recycler_view);
        // The adapter maps the key string to its position in the flattened preference list.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(app.getString(key));
        // RecyclerView binds only visible rows, so without scrolling an off-screen row has no view
        // holder and the next line would get null.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // Clicks the bound row view, so the same listener path runs as for a user tap.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    Intent started() {
        // Each call consumes one recorded intent and returns null when nothing more was started.
        return shadowOf(screen).getNextStartedActivity();
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // Matches a substring, so callers can check one key=value part of a longer message.
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void aRecreatedScreenHoldsOneSettingsList() {
        // recreate tears the activity down and rebuilds it. One fragment shows the restored list
        // is not added a second time.
        SettingsActivity recreated = Robolectric.buildActivity(SettingsActivity.class).setup().recreate().get();
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void eachRowStartsWhatItsBranchSays() {
        open();
        // Masking the flags with newTask ignores extra flags but requires all three.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
        click(R.string.not_used_pref_key_cat_hide_apps);
        Intent next = started();
        assertEquals(LauncherSetting.class.getName(), next.getComponent().getClassName());
        assertEquals(newTask, next.getFlags() & newTask);
        // The hide-apps row starts LauncherSetting without the tutorial extra, while the tutorial
        // row below sets it to true.
        assertFalse(next.hasExtra(app.getString(R.string.not_used_pref_key_show_tutorial_again)));

        click(R.string.not_used_pref_key_show_tutorial_again);
        next = started();
        assertEquals(LauncherSetting.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(app.getString(R.string.not_used_pref_key_show_tutorial_again), false));

        click(R.string.not_used_pref_key__cat_about);
        next = started();
        assertEquals(MoreInfoActivity.class.getName(), next.getComponent().getClassName());
        // The About intent is handed to a real MoreInfoActivity, whose version text must read
        // "Version 1.0".
        MoreInfoActivity about = Robolectric.buildActivity(MoreInfoActivity.class, next).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        click(R.string.not_used_pref_key__play_youtube);
        next = started();
        assertEquals(PlayerControlsDemoActivity.class.getName(), next.getComponent().getClassName());
        WebView video = Robolectric.buildActivity(PlayerControlsDemoActivity.class, next).setup().get().findViewById(R.id.youtube_view);
        // The video row's activity loads a URL ending in "?start=0".
        assertTrue(shadowOf(video).getLastLoadedUrl().endsWith("?start=0"));
        click(R.string.not_used_pref_key_subscription);
        assertEquals(SubscriptionActivity.class.getName(), started().getComponent().getClassName());
        // Clicking sets the clicked flag, which a later test shows removes the row's red dot.
        assertTrue(AppPreferences.create().getBooleanPref("subscription_option_clicked", false));
        click(R.string.not_used_pref_key_privacy_policy);
        next = started();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString().startsWith("https://"));

        // No home screen is running, so the update check starts nothing but is still tracked.
        click(R.string.not_used_pref_key_check_for_update);
        assertNull(started());
        assertTrue(logged("item_settings_type=" + app.getString(R.string.check_for_update)));

        click(R.string.not_used_pref_key_notification);
        // The notification row shows NotificationPermissionDialog. Its OK button opens the
        // listener settings and dismisses the dialog.
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission instanceof NotificationPermissionDialog);
        permission.findViewById(R.id.ok_bt).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, started().getAction());
        assertFalse(permission.isShowing());

        click(R.string.not_used_pref_key_rate);
        android.app.AlertDialog rating = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the positive button without touching the rating logs three stars.
        rating.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(logged("rate_app_stars=3"));

        click(R.string.pref_key_decoy_apps);
        // The decoy-apps row replaces the list in fragment_holder. Going back restores the list so
        // the next row can be clicked.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof FakeAppsListFragment);
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        click(R.string.pref_key_private_mode_indicator);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof PrivateModeIndicatorSettingsFragment);
    }

    @Test
    public void contactUsRefusesABadEmailAndStoresAGoodOne() {
        open();
        click(R.string.not_used_pref_key_contact_us);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ContactUsDialog);
        ((EditText) dialog.findViewById(R.id.comment_et)).setText("hi");
        EditText email = dialog.findViewById(R.id.email);
        email.setText("not-an-address");
        dialog.findViewById(R.id.submit_bt).performClick();
        String key = app.getString(R.string.pref_key_user_email_address);
        assertTrue(dialog.isShowing());
        // An invalid address keeps the dialog open, shows the message and stores nothing.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.email_not_valid_message).getVisibility());
        assertFalse(AppPreferences.create().preferences.contains(key));

        email.setText("me@example.com");
        // Editing the email hides the message again, even before the next submit.
        assertEquals(View.GONE, dialog.findViewById(R.id.email_not_valid_message).getVisibility());
        dialog.findViewById(R.id.submit_bt).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("me@example.com", AppPreferences.create().preferences.getString(key, null));
        assertTrue(logged("email_address=me@example.com"));
    }

    @Test
    public void deleteClearsBothPreferenceFiles() {
        // One entry goes into each preference file, so the empty checks prove both files were
        // cleared.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("x", "1").commit();
        AppPreferences.create().setIntPref("y", 2);
        open();
        click(R.string.not_used_pref_key_delete_account);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());
        assertTrue(AppPreferences.create().preferences.getAll().isEmpty());
    }

    /** isUpdateAvailable: the cached store version must pass the built-in 91; the stored flag also shows the dot. */
    @Test
    public void updateDotFollowsTheStoreVersionAndTheFlag() {
        String version = app.getString(R.string.current_version_in_store_pref);
        // Each pair is a stored store version and whether the dot is expected (1 = shown): 91
        // shows none, 92 shows it.
        int[][] cases = {{91, 0}, {92, 1}};
        for (int[] c : cases) {
            AppPreferences.create().setIntPref(version, c[0]);
            SettingsFragment fragment = open();
            assertEquals(c[1] == 1, fragment.isUpdateAvailable());
            assertEquals(c[1] == 1, redDot(fragment, R.string.not_used_pref_key_check_for_update));
        }
        AppPreferences.create().setBooleanPref(app.getString(R.string.is_update_available_prf), true);
        assertTrue(redDot(open(), R.string.not_used_pref_key_check_for_update));
    }

    /** handleUpdateInfo: Play's update starts the immediate flow; else the cached version picks the store page or a toast. */
    @Test
    public void updateInfoStartsTheFlowOrTheStorePageOrSaysNone() {
        SettingsFragment fragment = open();
        // The activity is constructed but never taken through its lifecycle, and it is only passed
        // as an argument.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        FakeAppUpdateManager play = new FakeAppUpdateManager(app);
        // Play reports an update with version code 92, so the immediate flow opens.
        play.setUpdateAvailable(92);
        SettingsFragment.Companion.handleUpdateInfo(play, home, fragment, play.getAppUpdateInfo().getResult());
        assertTrue(play.isImmediateFlowVisible());
        play.setUpdateNotAvailable();
        // With no update from Play, the test expects a toast and no started activity.
        SettingsFragment.Companion.handleUpdateInfo(play, home, fragment, play.getAppUpdateInfo().getResult());
        assertEquals("No update available", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // A cached store version of 92 makes the same call open the store page for this package
        // instead.
        AppPreferences.create().setIntPref(app.getString(R.string.current_version_in_store_pref), 92);
        SettingsFragment.Companion.handleUpdateInfo(play, home, fragment, play.getAppUpdateInfo().getResult());
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());

        // The answer can come after the user has left the screen.
        screen.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Once the fragment is removed, the call starts nothing.
        SettingsFragment.Companion.handleUpdateInfo(play, home, fragment, play.getAppUpdateInfo().getResult());
        assertNull(started());
    }

    boolean redDot(SettingsFragment fragment, int key) {
        Preference row = fragment.findPreference(app.getString(key));
        // A row counts as showing the dot when it uses the red-dot layout resource.
        return row.getLayoutResource() == R.layout.custom_preference_with_red_dot;
    }

    /** moveSubscriptionPreference, the red dot until first clicked, the row of a granted notification access, a guest's privacy rows. */
    @Test
    public void subscriptionRowAndPrivacyCategoryFollowTheUser() {
        SettingsFragment fragment = open();
        assertTrue(redDot(fragment, R.string.not_used_pref_key_subscription));
        AppPreferences.create().setSubscriptionStatus(true);
        // A subscriber's click shows a toast and starts nothing. The row is removed from the live
        // fragment and is absent when the screen reopens.
        click(R.string.not_used_pref_key_subscription);
        assertNull(started());
        assertEquals("You already subscribe", ShadowToast.getTextOfLatestToast());
        assertNull(fragment.findPreference(app.getString(R.string.not_used_pref_key_subscription)));
        assertNull(open().findPreference(app.getString(R.string.not_used_pref_key_subscription)));

        AppPreferences.create().setSubscriptionStatus(false);
        AppPreferences.create().setBooleanPref("subscription_option_clicked", true);
        fragment = open();
        // Once clicked, the row loses its dot, and the default user still sees the privacy header.
        assertFalse(redDot(fragment, R.string.not_used_pref_key_subscription));
        assertNotNull(fragment.findPreference(app.getString(R.string.privacy_header)));

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.zenvania.doubleapp.notifications.NotificationListener");
        assertNull(open().findPreference(app.getString(R.string.not_used_pref_key_notification)));

        // User type 2 hides the privacy header and the hide-apps row.
        AppPreferences.setUserType(2, app);
        fragment = open();
        assertNull(fragment.findPreference(app.getString(R.string.privacy_header)));
        assertNull(fragment.findPreference(app.getString(R.string.not_used_pref_key_cat_hide_apps)));
    }
}
