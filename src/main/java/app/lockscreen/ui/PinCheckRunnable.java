/*
 * Hands the keyboard's current input to its listener as an entered PIN; PinTextWatcher posts it to
 * the main thread.
 */
package app.lockscreen.ui;

import com.zenvania.doubleapp.lock_screen.KeyboardView;

public class PinCheckRunnable implements Runnable
{
    public final KeyboardView keyboard;

    public PinCheckRunnable(KeyboardView keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public void run()
    {
        keyboard.listener.onPinEntered(keyboard.input);
    }
}
