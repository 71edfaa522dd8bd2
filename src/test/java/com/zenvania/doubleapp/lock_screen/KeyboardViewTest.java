/*
 * Robolectric tests of the PIN pad. A new KeyboardView on a fresh activity is typed into by
 * clicking its t9 keys, and the four dot views are read back as a bracketed string. The tests
 * check that only the newest digit shows while earlier ones are masked, that input stops at four
 * digits, that the pin reaches the listener after a delay, and that backspace, clear and a long
 * press on backspace empty the input and the dots.
 */
package com.zenvania.doubleapp.lock_screen;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.zenvania.doubleapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.lockscreen.ui.PinListener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The PIN pad: PinTextWatcher's masking of the dots, backspace, clearing. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardViewTest {
    /**
     * Pins the listener received, collected across every pad one test creates.
     */
    private final List<String> entered = new ArrayList<>();

    private KeyboardView typed(String digits) {
        KeyboardView keyboard = new KeyboardView(Robolectric.buildActivity(Activity.class).setup().get());
        keyboard.setOnKeyBoardViewClicked(new PinListener() {
            public void onPinChanged(String pin) {
            }

            public void onPinEntered(String pin) {
                entered.add(pin);
            }
        });
        for (char digit : digits.toCharArray()) {
            // Key ids are looked up by the name t9_key_ plus the digit, so each digit 0 to 9 finds
            // its button.
            keyboard.findViewById(keyboard.getResources().getIdentifier("t9_key_" + digit, "id", keyboard.getContext().getPackageName())).performClick();
        }
        return keyboard;
    }

    /** "" empty, "*" masked digit, or the digit shown. */
    private static String dots(KeyboardView keyboard) {
        StringBuilder shown = new StringBuilder();
        for (TextView dot : new TextView[]{keyboard.pass1View, keyboard.pass2View, keyboard.pass3View, keyboard.pass4View}) {
            // A dot counts as masked when its background was made from keyboard_pass_holder2;
            // otherwise its text is shown, which is empty for an unused dot.
            boolean masked = shadowOf(dot.getBackground()).getCreatedFromResId() == R.drawable.keyboard_pass_holder2;
            shown.append('[').append(masked ? "*" : dot.getText()).append(']');
        }
        return shown.toString();
    }

    @Test
    public void onlyTheNewestDigitShowsAndASecondLaterAllAreMaskedAndThePinSubmitted() throws Exception {
        KeyboardView keyboard = typed("123");
        // After three digits the first two are masked, the third is visible and the fourth is
        // empty.
        assertEquals("[*][*][3][]", dots(keyboard));
        keyboard = typed("12345");
        // The fifth digit is dropped: input holds at four.
        assertEquals("1234", keyboard.input);
        assertEquals("[*][*][*][4]", dots(keyboard));
        // Real sleeps with looper idling, for at most 5 s, until both pads have reported.
        for (long end = System.currentTimeMillis() + 5000; entered.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[*][*][*][*]", dots(keyboard));
        // Each pad reports what it held: 123 from the first, 1234 from the second.
        assertEquals(List.of("123", "1234"), entered);
    }

    @Test
    public void backspaceDropsTheLastDigitAndClearAllEmptiesEverything() {
        KeyboardView keyboard = typed("123");
        keyboard.findViewById(R.id.t9_key_backspace).performClick();
        assertEquals("12", keyboard.input);
        assertEquals("12", keyboard.getInputText());
        assertEquals("[*][*][][]", dots(keyboard));

        // true asks for a full clear instead of a single delete.
        keyboard.clearOrDelete(true);
        assertEquals("", keyboard.getInputText());
        assertEquals("[][][][]", dots(keyboard));
        // Backspace on empty input leaves it empty and does not throw.
        keyboard.findViewById(R.id.t9_key_backspace).performClick();
        assertEquals("", keyboard.input);
    }

    @Test
    public void aLongPressOnBackspaceClearsInputAndDots() {
        KeyboardView keyboard = typed("1234");
        long now = SystemClock.uptimeMillis();
        keyboard.findViewById(R.id.t9_key_backspace).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moves the paused clock past the long-press timeout, so the long press fires without an
        // UP event.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        assertEquals("", keyboard.input);
        assertEquals("[][][][]", dots(keyboard));
    }
}
