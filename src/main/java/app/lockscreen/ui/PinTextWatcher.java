/*
 * Watches the PIN field, keeps the keyboard's input and digit buffer in step with it, and updates
 * one dot slot per typed character. Each change cancels the pending timer, and afterTextChanged
 * starts a new one, so only the last keystroke's task runs, one second later. That task masks the
 * filled slots with "X" and posts a PinCheckRunnable to the main thread, so the listener gets
 * onPinEntered. The keyboard's passwordField and pass1View to pass4View must be set before text
 * changes.
 */
package app.lockscreen.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenvania.doubleapp.lock_screen.KeyboardView;

import java.util.Timer;
import java.util.TimerTask;

public class PinTextWatcher implements TextWatcher
{
    public final KeyboardView keyboardView;
    /**
     * Replaced on every afterTextChanged, so the field always holds the most recently scheduled
     * timer, which onTextChanged cancels.
     */
    public Timer timer;

    public PinTextWatcher(KeyboardView keyboardView)
    {
        this.keyboardView = keyboardView;
        timer = new Timer();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Cancelling here drops the previous keystroke's pending mask-and-check; typing four
        // digits less than a second apart leaves only the task scheduled after the fourth.
        timer.cancel();

        // Input stops following the field past four characters: at length 5 it keeps the previous
        // four-character value.
        if (s.length() < 5)
        {
            keyboardView.input = s.toString();
            if (keyboardView.listener != null && keyboardView.passwordField != null && keyboardView.input != null)
                keyboardView.listener.onPinChanged(keyboardView.input);
        }

        // Slot n gets the nth character via fillDot, and the slot before it gets resetDot; a
        // length of 0 or above 4 touches no slot.
        if (s.length() == 1)
        {
            keyboardView.fillDot(keyboardView.pass1View, String.valueOf(s.charAt(0)));
            keyboardView.digitBuffer[0] = String.valueOf(s.charAt(0));
        } else if (s.length() == 2)
        {
            keyboardView.resetDot(keyboardView.pass1View);
            keyboardView.fillDot(keyboardView.pass2View, String.valueOf(s.charAt(1)));
            keyboardView.digitBuffer[1] = String.valueOf(s.charAt(1));
        } else if (s.length() == 3)
        {
            keyboardView.resetDot(keyboardView.pass2View);
            keyboardView.fillDot(keyboardView.pass3View, String.valueOf(s.charAt(2)));
            keyboardView.digitBuffer[2] = String.valueOf(s.charAt(2));
        } else if (s.length() == 4)
        {
            keyboardView.resetDot(keyboardView.pass3View);
            keyboardView.fillDot(keyboardView.pass4View, String.valueOf(s.charAt(3)));
            keyboardView.digitBuffer[3] = String.valueOf(s.charAt(3));
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // After a second, mask the entered digits and hand the PIN to the listener
        final Timer current = timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (keyboardView.passwordField.getText().length() == 1)
                {
                    keyboardView.showDigit(keyboardView.pass1View, "X");
                } else if (keyboardView.passwordField.getText().length() == 2)
                {
                    keyboardView.showDigit(keyboardView.pass1View, "X");
                    keyboardView.showDigit(keyboardView.pass2View, "X");
                } else if (keyboardView.passwordField.getText().length() == 3)
                {
                    keyboardView.showDigit(keyboardView.pass1View, "X");
                    keyboardView.showDigit(keyboardView.pass2View, "X");
                    keyboardView.showDigit(keyboardView.pass3View, "X");
                } else if (keyboardView.passwordField.getText().length() >= 4)
                {
                    keyboardView.showDigit(keyboardView.pass1View, "X");
                    keyboardView.showDigit(keyboardView.pass2View, "X");
                    keyboardView.showDigit(keyboardView.pass3View, "X");
                    keyboardView.showDigit(keyboardView.pass4View, "X");
                }

                // The check runs only if a listener is set; posting to the main looper runs
                // onPinEntered on the UI thread rather than the timer thread.
                if (keyboardView.listener != null && keyboardView.input != null)
                    new Handler(Looper.getMainLooper()).post(new PinCheckRunnable(keyboardView));
                // This Timer's only task is done, so its thread ends.
                current.cancel();

            }
        }, 1000);
    }
}
