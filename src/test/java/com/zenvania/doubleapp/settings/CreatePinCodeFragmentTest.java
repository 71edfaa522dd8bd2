/*
 * Types on the PIN screen's keyboard to check its rules. A PIN equal to the stored guest PIN is
 * refused with a message and Next stays disabled. A mismatched confirmation shows an error and
 * saves nothing. A matching confirmation stores the admin PIN, clears the admin pattern, starts
 * Calculator2 with the first-time extra, and finishes.
 */
package com.zenvania.doubleapp.settings;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.lock_screen.KeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.manager.AppPreferences;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** PIN setup, opened from LauncherSetting's menu: enter, confirm, save, then the calculator. */
@RunWith(RobolectricTestRunner.class)
public class CreatePinCodeFragmentTest {

    /**
     * Maps each character to a key: '<' is backspace, and any other character resolves the id
     * t9_key_<char> by name. A character with no such id gives 0, which matches no key.
     */
    private static void type(View keyboard, String keys) {
        for (char key : keys.toCharArray()) {
            int id = key == '<' ? R.id.t9_key_backspace
                    : keyboard.getResources().getIdentifier("t9_key_" + key, "id", keyboard.getContext().getPackageName());
            keyboard.findViewById(id).performClick();
        }
    }

    @Test
    public void savesOnlyAConfirmedPinAndRefusesTheGuestPinAsAdmin() {
        AppPreferences prefs = AppPreferences.create();
        // The guest PIN 1111 and an admin pattern are stored first, so the test can check both the
        // reuse refusal and that saving a PIN clears the pattern.
        prefs.putString("guest_pin", "1111");
        prefs.putString("admin_patten", "012");
        LauncherSetting activity = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_selectLockScrennTypeFragment);
        ShadowLooper.idleMainLooper();
        KeyboardView keyboard = activity.findViewById(R.id.keyboard_lock_view);
        TextView subtitle = activity.findViewById(R.id.sub_title);
        Button next = activity.findViewById(R.id.next_bt);

        type(keyboard, "1111");
        assertEquals(activity.getString(R.string.password_already_used_as_guest), subtitle.getText().toString());
        assertFalse(next.isEnabled());

        // Four backspaces clear 1111, and 1234 then enables Next.
        type(keyboard, "<<<<1234");
        assertTrue(next.isEnabled());
        shadowOf(next).checkedPerformClick();
        assertEquals(activity.getString(R.string.screen_lock_pattern_subtitle_enter_pin_again), subtitle.getText().toString());

        // 1243 differs from 1234, so the confirmation fails, Next stays disabled and no admin PIN
        // is saved.
        type(keyboard, "1243");
        assertEquals(activity.getString(R.string.worng_pin), subtitle.getText().toString());
        assertFalse(next.isEnabled());
        assertEquals("", prefs.getAdminPin());

        // Two backspaces drop 43, and 34 completes 1234. The button now reads as save.
        type(keyboard, "<<34");
        assertTrue(next.isEnabled());
        assertEquals(activity.getString(R.string.pattern_view_save), next.getText().toString());
        shadowOf(next).checkedPerformClick();
        assertEquals("1234", prefs.getAdminPin());
        assertEquals("", prefs.getAdminPattern());
        Intent calculator = shadowOf(activity).getNextStartedActivity();
        assertEquals(Calculator2.class.getName(), calculator.getComponent().getClassName());
        assertTrue(calculator.getBooleanExtra("isthisThefistTime", false));
        assertTrue(activity.isFinishing());
    }
}
