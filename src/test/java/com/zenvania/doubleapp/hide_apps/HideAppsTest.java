/*
 * Robolectric tests of the hide-apps list that LauncherSetting shows, and of the rules behind it:
 * premium apps, clean-up for subscribers, analytics on hiding, and the loading switcher. Each test
 * starts with fresh AppManager statics, inline AsyncTask, no notification-listener access, and
 * WhatsApp, Mail and Camera installed and loaded. Helpers find a row by its label, poll the stored
 * hidden list rather than assume it is saved when a click returns, and read analytics events back
 * from the Analytics log tag. The After step resets the static first-launch flag and the cached
 * listener list, so neither leaks into the next test.
 */
package com.zenvania.doubleapp.hide_apps;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.SettingsActivity;
import com.zenvania.doubleapp.settings.LauncherSetting;
import com.zenvania.doubleapp.subscription.SubscriptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.interstitial.AppState;
import app.core.AppComponent;
import app.manager.AppManager;
import app.manager.AppPreferences;
import start.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hide-apps list of LauncherSetting (TorneDorFragment) and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class HideAppsTest {
    /**
     * Component strings in the ComponentInfo{package/class} form the stored hidden list uses.
     */
    static final String MAIL = "ComponentInfo{com.example.mail/com.example.mail.Main}";
    static final String CAMERA = "ComponentInfo{com.example.camera/com.example.camera.Main}";
    static final String WHATSAPP = "ComponentInfo{com.whatsapp/com.whatsapp.Main}";
    Application app;

    /** The phone's apps as the launcher process has them loaded (AppManager, fresh for each test). */
    @Before
    public void phoneWithApps() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppManager.instance = null;
        AppManager.popularHiddenApps.clear();
        AppComponent.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Runs before loading, so any listener state read during set-up is empty.
        noNotificationAccess();
        Phone.install("com.whatsapp", "WhatsApp");
        Phone.install("com.example.mail", "Mail");
        Phone.install("com.example.camera", "Camera");
        // Idling lets results posted by loading reach the manager before the test body runs.
        AppManager.getInstance(app).loadApps();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void notFirstLaunch() {
        // Some tests set isFirstLaunch to true to get the first-run dialog; the field is static,
        // so it is reset here.
        AppState.isFirstLaunch = false;
        noNotificationAccess();
    }

    /** NotificationManagerCompat keeps the last list it read, across tests: read an empty one. */
    void noNotificationAccess() {
        // An empty string means no listener component is enabled.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        // The result is discarded; the call only makes the compat class read the empty value now.
        NotificationManagerCompat.getEnabledListenerPackages(app);
    }

    static LauncherSetting start() {
        LauncherSetting screen = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Only rows the ListView has laid out as children are searched. A missing label fails the test
     * instead of returning null.
     */
    static View row(Activity screen, String label) {
        ListView list = screen.findViewById(R.id.app_grid);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.contentEquals(((TextView) row.findViewById(R.id.appName)).getText())) return row;
        }
        throw new AssertionError("no row " + label);
    }

    static void waitForHidden(List<String> expected) throws InterruptedException {
        // Polls up to 200 times at 10 ms, about 2 s, and stops as soon as the list matches. The
        // final assert reports the last value if it never matches.
        for (int i = 0; i < 200 && !AppPreferences.create().getHiddenApps().equals(expected); i++) Thread.sleep(10);
        assertEquals(expected, AppPreferences.create().getHiddenApps());
    }

    /**
     * Matches the exact name, or the name followed by a space and its parameters, so another event
     * whose name only starts with this one is not picked up.
     */
    public static List<String> events(String name) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.equals(name) || item.msg.startsWith(name + " ")) found.add(item.msg);
        }
        return found;
    }

    @Test
    public void settingsHideAppsItemShowsTheListAndAToggleSavesTheHiddenList() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(androidx.preference.R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(android.R.id.title);
            // Clicks the hide-apps preference, found by its title. The intent it starts is
            // captured and built into the next activity.
            if (title != null && title.getText().toString().equals(settings.getString(R.string.pref_title__hide_apps))) rows.getChildAt(i).performClick();
        }
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(LauncherSetting.class.getName(), opened.getComponent().getClassName());
        // Built with the captured intent, so the screen gets the extras the settings row sent.
        LauncherSetting screen = Robolectric.buildActivity(LauncherSetting.class, opened).setup().get();
        ShadowLooper.idleMainLooper();

        // Displayed child 1 is what the reload test below also expects while the grid is shown.
        assertEquals(1, ((ViewSwitcher) screen.findViewById(R.id.viewSwitcherLoadingMain)).getDisplayedChild());
        // Finding the row is the check: row throws if Camera is missing.
        row(screen, "Camera");
        row(screen, "Mail").findViewById(R.id.switch_is_app_hide).performClick();
        waitForHidden(Arrays.asList(MAIL));
        // Hiding an app without notification access is reported by exactly one permission-dialog
        // event.
        assertEquals(1, events("display_permission_needed_dialog").size());
    }

    @Test
    public void aResumedListKeepsShowingTheGridWhileItReloads() {
        // setup runs create, start and resume; pausing and resuming again starts a reload.
        ActivityController<LauncherSetting> controller = Robolectric.buildActivity(LauncherSetting.class).setup();
        ShadowLooper.idleMainLooper();
        ViewSwitcher switcher = controller.get().findViewById(R.id.viewSwitcherLoadingMain);
        controller.pause().resume();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs queued tasks one at a time and checks after each one, so any moment where the
        // switcher leaves child 1 fails the test.
        while (!looper.isIdle()) {
            looper.runOneTask();
            assertEquals(1, switcher.getDisplayedChild());
        }
    }

    @Test
    public void premiumAppOpensSubscriptionAndLeavesTheHiddenList() throws Exception {
        // WhatsApp is hidden before the screen starts, while there is no subscription.
        AppPreferences.create().setHiddenApps(new ArrayList<>(Arrays.asList(WHATSAPP, MAIL)));
        LauncherSetting screen = start();

        View whatsapp = row(screen, "WhatsApp");
        // For a non-subscriber WhatsApp shows the premium badge in place of a switch.
        assertEquals(View.VISIBLE, whatsapp.findViewById(R.id.premium_indicator).getVisibility());
        assertEquals(View.GONE, whatsapp.findViewById(R.id.switch_is_app_hide).getVisibility());
        // Starting the screen drops the premium app from the stored list and leaves only Mail.
        waitForHidden(Arrays.asList(MAIL));
        whatsapp.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("open_from_hideappfragment", false));
    }

    @Test
    public void subscriberGetsNoPremiumAppsAndTheRemoveListUnmarks() {
        AppPreferences prefs = AppPreferences.create();
        prefs.setSubscriptionStatus(true);
        // Per-package flags, each keyed by the package name followed by premium_hidden_apps_pref.
        prefs.setBooleanPref("com.whatsapppremium_hidden_apps_pref", true);
        prefs.setBooleanPref("com.android.vendingpremium_hidden_apps_pref", true);
        LauncherSetting screen = start();

        assertEquals(View.VISIBLE, row(screen, "WhatsApp").findViewById(R.id.switch_is_app_hide).getVisibility());
        // The default passed is true, so false can only come from a stored false: the screen
        // cleared both flags for the subscriber.
        assertFalse(prefs.getBooleanPref("com.whatsapppremium_hidden_apps_pref", true));
        assertFalse(prefs.getBooleanPref("com.android.vendingpremium_hidden_apps_pref", true));
    }

    @Test
    public void hideButtonReportsAddedAndRemovedAppsAndThePermissionStateOnce() throws Exception {
        AppPreferences.create().setHiddenApps(new ArrayList<>(Arrays.asList(MAIL)));
        // First launch makes the screen show a dialog. button_bt accepts it, and the test checks
        // that the privacy-policy agreement is stored.
        AppState.isFirstLaunch = true;
        LauncherSetting screen = start();
        // The list fragment is the first child of the nav host fragment.
        TorneDorFragment list = (TorneDorFragment) screen.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_bt).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(app.getString(R.string.privacy_policy_agreed), false));

        // Mail goes off the list and Camera on, so the saved list is Camera alone.
        row(screen, "Mail").findViewById(R.id.switch_is_app_hide).performClick();
        row(screen, "Camera").findViewById(R.id.switch_is_app_hide).performClick();
        waitForHidden(Arrays.asList(CAMERA));
        // The hide button reports the difference from the list the screen started with: one added
        // and one removed event, each with its package and label.
        screen.findViewById(R.id.hide_app_bt).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("added_to_hidden_apps_list {hidden_app_added=com.example.camera, label=Camera}"), events("added_to_hidden_apps_list"));
        assertEquals(Arrays.asList("removed_from_hidden_apps_list {hidden_app_removed=com.example.mail, label=Mail}"), events("removed_from_hidden_apps_list"));
        // After one direct call there is exactly one permission event, carrying the current state,
        // false.
        list.logHiddenAppChanges();
        assertEquals(Arrays.asList("notificationPermissionStet {has_permission_been_granted=false}"), events("notificationPermissionStet"));
        // Enabling the app's own listener component makes the next call report true.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.zenvania.doubleapp.notifications.NotificationListener");
        list.logHiddenAppChanges();
        assertEquals(2, events("notificationPermissionStet").size());
        assertTrue(events("notificationPermissionStet").get(1).contains("=true"));
    }
}
