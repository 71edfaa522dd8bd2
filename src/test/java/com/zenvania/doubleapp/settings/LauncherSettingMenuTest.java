/*
 * Tests LauncherSetting's toolbar menu with onboarding marked done. It covers the rate dialog
 * (Later, then submit), contact-us with a typed comment, the tutorial item chosen from another
 * menu screen, and a screen_view event recorded when the notification listener connects. Events
 * are read back through HideAppsTest.events, filtered by name. The controller is kept in a field
 * so the last test can destroy the activity and show that a later connect records nothing.
 */
package com.zenvania.doubleapp.settings;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.notifications.NotificationListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static com.zenvania.doubleapp.hide_apps.HideAppsTest.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** LauncherSetting's menu, and the notification listener's connect broadcast it registers for. */
@RunWith(RobolectricTestRunner.class)
public class LauncherSettingMenuTest {
    ActivityController<LauncherSetting> controller;
    LauncherSetting screen;

    /** The menu is there once onboarding is done (skip flag set). */
    @Before
    public void openScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before setup builds the activity.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key__skip_onBord_totorial), true).commit();
        controller = Robolectric.buildActivity(LauncherSetting.class).setup();
        screen = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Performs a toolbar menu item as a tap would, then idles so its dialog or navigation is in
     * place.
     */
    void pick(int item) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rateAndContactUsDialogsSendTheirEvents() {
        pick(R.id.rate);
        // The neutral button records Later, and the second pass submits.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        pick(R.id.rate);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        List<String> rated = events("rate_app");
        assertEquals(2, rated.size());
        assertTrue(rated.get(0).contains("rate_app_event=Later") && rated.get(0).contains("rate_type=Rate the app"));
        // No stars are set, so 3 is what the dialog submits when left untouched.
        assertTrue(rated.get(1).contains("rate_app_event=SUBMIT") && rated.get(1).contains("rate_app_stars=3"));

        pick(R.id.contact_us);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's EditText is found by searching its decor view.
        editText(dialog.getWindow().getDecorView()).setText("hello");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        List<String> contact = events("contact_us");
        assertEquals(1, contact.size());
        assertTrue(contact.get(0).contains("rate_app_comment=hello") && contact.get(0).contains("rate_type=Contact us"));
        // The contact event carries the comment but no star count.
        assertFalse(contact.get(0).contains("rate_app_stars"));
    }

    /**
     * Depth-first search that returns the first EditText under a view, or null if there is none. A
     * view that is not a ViewGroup ends the loop at once.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void tutorialAgainFromAnotherMenuScreenReturnsToTheHideList() {
        // Opening About first checks that the tutorial item works from a screen other than the
        // hide list.
        pick(R.id.about);
        pick(R.id.tutorial);
        assertEquals(R.id.torneDorFragment, Navigation.findNavController(screen, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertTrue(screen.getShowTutorialAgain());
    }

    @Test
    public void connectedListenerIsRecordedWhileTheScreenIsOpen() {
        // The listener's connect callback reaches the broadcast LauncherSetting registered for.
        // After destroy, a second connect adds no event, so the count stays at 1.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("screen_view {screen=LauncherSettings}"), events("screen_view {screen=LauncherSettings}"));
        controller.destroy();
        listener.onListenerConnected();
        ShadowLooper.idleMainLooper();
        assertEquals(1, events("screen_view {screen=LauncherSettings}").size());
    }
}
