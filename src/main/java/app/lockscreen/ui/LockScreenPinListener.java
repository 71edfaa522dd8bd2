/*
 * Reacts to PIN input for the lock screen. It shows a dot view while any digit is entered and asks
 * the service to check the PIN once it is complete.
 */
package app.lockscreen.ui;

import android.view.View;
import android.widget.ImageView;

import com.zenvania.doubleapp.lock_screen.LockScreenService;

public class LockScreenPinListener implements PinListener
{
    public final LockScreenService service;
    public final ImageView dotView;

    public LockScreenPinListener(LockScreenService service, ImageView dotView)
    {
        this.service = service;
        this.dotView = dotView;
    }

    @Override
    public void onPinChanged(String input)
    {
        if (input.length() > 0)
        {
            dotView.setVisibility(View.VISIBLE);
        } else
        {
            dotView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPinEntered(String input)
    {
        // Only a four-digit PIN is sent for checking; shorter or longer input is ignored.
        if (input.length() == 4)
        {
            LockScreenService.checkPassword(service, input);
        }
    }
}
