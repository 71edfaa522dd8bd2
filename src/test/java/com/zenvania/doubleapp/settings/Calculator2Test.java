/*
 * Exercises the Calculator2 screen. Key presses compute arithmetic, and typing the stored admin
 * PIN followed by equals changes the user type, sends a package-scoped SCREEN_UNLOCKED broadcast
 * and finishes the activity. With the first-time extra, it shows onboarding dialogs instead, and
 * their confirmation leads to the system home settings. The goNext helper runs the post-unlock
 * step on a fresh activity and reports which screen it started. The last two tests drive goNext
 * through subscription flags and counters in AppPreferences to check when the custom interstitial,
 * the subscription offer, or nothing appears.
 */
package com.zenvania.doubleapp.settings;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.CostumeInterstitialActivity;
import com.zenvania.doubleapp.subscription.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.manager.AppPreferences;
import app.settings.CalculatorExampleDialog;
import app.settings.OnboardingCompleteDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Calculator2Test {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = AppPreferences.create();

    /**
     * Clicks each button id in order, as a user would type. Every id must be in the calculator's
     * layout, or findViewById yields null and the click throws.
     */
    private static void press(Calculator2 calculator, int... buttons) {
        for (int button : buttons) calculator.findViewById(button).performClick();
    }

    @Test
    public void computesAndUnlocksAsAdminOnTheAdminPin() {
        prefs.putString("admin_pin", "1234");
        // The user type starts at 2, and the admin PIN below is expected to change it to 1.
        AppPreferences.setUserType(2, app);
        Calculator2 calculator = Robolectric.buildActivity(Calculator2.class).setup().get();
        // 12 + 30 = gives 42. A result that is not the PIN must send no broadcast.
        press(calculator, R.id.button_1, R.id.button_2, R.id.buttonadd_, R.id.button_3, R.id.button_0, R.id.buttonEqual);
        assertEquals("42", ((TextView) calculator.findViewById(R.id.editText)).getText().toString());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // Typing 1234 then equals matches admin_pin, so the same key path that computes also
        // unlocks.
        press(calculator, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.buttonEqual);
        assertEquals(1, AppPreferences.getUserType(app));
        Intent unlocked = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("SCREEN_UNLOCKED", unlocked.getAction());
        // The unlock broadcast is limited to this app's own package.
        assertEquals(app.getPackageName(), unlocked.getPackage());
        assertTrue(calculator.isFinishing());
    }

    @Test
    public void aDotAfterAnOperatorStartsTheNumberAndASecondOperatorReplacesTheFirst() {
        Calculator2 calculator = Robolectric.buildActivity(Calculator2.class).setup().get();
        // 3 then + then - keeps only the minus. The dot right after an operator begins the next
        // number, read as .5, so 3 - .5 shows 2.5.
        press(calculator, R.id.button_3, R.id.buttonadd_, R.id.buttonsub_, R.id.buttonDot, R.id.button_5, R.id.buttonEqual);
        assertEquals("2.5", ((TextView) calculator.findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void theFirstUnlockAfterSetupShowsTheOnboardingDialogInsteadOfGoNext() {
        prefs.putString("admin_pin", "1234");
        Calculator2 calculator = Robolectric.buildActivity(Calculator2.class,
                new Intent(app, Calculator2.class).putExtra("isthisThefistTime", true)).setup().get();
        Dialog example = ShadowDialog.getLatestDialog();
        assertTrue(example instanceof CalculatorExampleDialog);
        example.findViewById(R.id.ok_bt).performClick();

        press(calculator, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.buttonEqual);
        assertEquals(1, AppPreferences.getUserType(app));
        Dialog complete = ShadowDialog.getLatestDialog();
        assertTrue(complete instanceof OnboardingCompleteDialog);
        // Unlocking during onboarding sets the skip-tutorial flag and keeps the calculator open
        // with no next activity, unlike the goNext path.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(app.getString(R.string.pref_key__skip_onBord_totorial), false));
        assertFalse(calculator.isFinishing());
        assertNull(shadowOf(calculator).getNextStartedActivity());

        // After the completion dialog's OK, an alert appears. Its positive button starts the
        // system home settings screen once the looper idles.
        complete.findViewById(R.id.ok_bt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("android.settings.HOME_SETTINGS", shadowOf(calculator).getNextStartedActivity().getAction());
    }

    /** Runs goNext on a fresh calculator: the screen it opens, or "finish". */
    private String goNext() {
        Calculator2 calculator = Robolectric.buildActivity(Calculator2.class).setup().get();
        calculator.goNext();
        Intent next = shadowOf(calculator).getNextStartedActivity();
        // goNext must do exactly one of two things: start an activity or finish. This assertion
        // checks that.
        assertEquals(next == null, calculator.isFinishing());
        return next == null ? "finish" : next.getComponent().getClassName();
    }

    private int count(int key) {
        // Returns -1 for a key never written, which tells an untouched counter apart from one
        // reset to 0.
        return prefs.preferences.getInt(app.getString(key), -1);
    }

    @Test
    public void subscribersAreClosedAndANewDayRestartsTheCountsAndShowsTheCustomInterstitial() {
        // With the flag, the offline-interstitial switch and the subscribed status all on, goNext
        // just finishes and the unlock counter is never written.
        prefs.setSubscriptionFlag(true);
        prefs.setBooleanPref(R.string.pref_key_showOfflineInterstitial, true);
        prefs.setSubscriptionStatus(true);
        assertEquals("finish", goNext());
        assertEquals(-1, count(R.string.pref_key_countTheUnlockProfileEvent));

        prefs.setSubscriptionStatus(false);
        // A stored date that is not today's dd-MM counts as a new day. The date is rewritten, the
        // unlock count restarts at 1 for this unlock, the interstitial count goes to 0, and the
        // custom interstitial opens.
        prefs.putString("Subscription_ads_date", "a day before");
        prefs.setUnlockProfileEventCount(7);
        prefs.setSubscriptionInterstitialEventCount(2);
        assertEquals(CostumeInterstitialActivity.class.getName(), goNext());
        assertEquals(new SimpleDateFormat("dd-MM").format(new Date()), prefs.getString("Subscription_ads_date", ""));
        assertEquals(1, count(R.string.pref_key_countTheUnlockProfileEvent));
        assertEquals(0, count(R.string.pref_key_count_the_subscription_interstitial_event));

        // With the offline-interstitial switch off, even a new day (an empty date) opens nothing.
        prefs.setBooleanPref(R.string.pref_key_showOfflineInterstitial, false);
        prefs.putString("Subscription_ads_date", "");
        assertEquals("finish", goNext());
    }

    @Test
    public void sameDayUnlocksBringTheOfferOnTheSecondAndEveryNthUpToTheDailyCap() {
        prefs.setSubscriptionFlag(true);
        prefs.setBooleanPref(R.string.pref_key_showOfflineInterstitial, true);
        // The settings are every 3rd unlock, at most 1 a day, plus an interstitial on the day's
        // first unlock.
        prefs.setInterstitialEveryXTime(3);
        prefs.setInterstitialXTimeADay(1);
        prefs.setInterstitialOnFirstTimeADay(true);
        // Unlock 1 opens the custom interstitial because of the first-of-day flag. Unlock 2 opens
        // the subscription offer and raises the daily offer count to 1.
        assertEquals(CostumeInterstitialActivity.class.getName(), goNext());
        assertEquals(SubscriptionActivity.class.getName(), goNext());
        assertEquals(1, count(R.string.pref_key_count_the_subscription_interstitial_event));
        // Unlock 3 is a multiple of 3, but the daily cap of 1 is used, so nothing opens. The
        // counters then read 3 unlocks and 1 offer.
        assertEquals("finish", goNext());
        assertEquals(3, count(R.string.pref_key_countTheUnlockProfileEvent));
        assertEquals(1, count(R.string.pref_key_count_the_subscription_interstitial_event));
        // A fourth unlock also opens nothing.
        assertEquals("finish", goNext());
    }
}
