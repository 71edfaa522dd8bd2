/*
 * Passes every touch on the view it is attached to into the keyboard's gesture detector. The
 * detector's result is reported as whether the touch was consumed.
 */
package app.lockscreen.ui;

import android.view.MotionEvent;
import android.view.View;

import com.zenvania.doubleapp.lock_screen.KeyboardView;

public class KeyboardTouchListener implements View.OnTouchListener
{
    public final KeyboardView keyboard;

    public KeyboardTouchListener(KeyboardView keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return keyboard.gestureDetector.onTouchEvent(event);
    }
}
