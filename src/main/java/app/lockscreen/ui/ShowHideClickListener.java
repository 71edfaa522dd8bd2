/*
 * Toggles whether entered PIN digits are shown. Each click flips the keyboard's passwordVisible
 * flag, swaps the visibility icon and rewrites the filled slots. Shown slots take their characters
 * from digitBuffer, and hidden ones get an empty string. The number of slots touched follows the
 * field's current length, capped at four.
 */
package app.lockscreen.ui;

import android.view.View;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.lock_screen.KeyboardView;

public class ShowHideClickListener implements View.OnClickListener
{
    public final KeyboardView keyboard;

    public ShowHideClickListener(KeyboardView keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v)
    {
        // The flag is flipped before it is read, so the first click on a false flag shows the
        // digits.
        keyboard.passwordVisible = !keyboard.passwordVisible;
        if (keyboard.passwordVisible)
        {
            keyboard.visibilityIcon.setImageDrawable(keyboard.getContext().getResources().getDrawable(R.drawable.ic_visibility));

            // For example, with three characters typed, slots 1 to 3 get digitBuffer[0] to [2];
            // with an empty field only the icon changes.
            if (keyboard.passwordField.getText().length() == 1)
            {
                keyboard.showDigit(keyboard.pass1View, keyboard.digitBuffer[0]);
            } else if (keyboard.passwordField.getText().length() == 2)
            {
                keyboard.showDigit(keyboard.pass1View, keyboard.digitBuffer[0]);
                keyboard.showDigit(keyboard.pass2View, keyboard.digitBuffer[1]);
            } else if (keyboard.passwordField.getText().length() == 3)
            {
                keyboard.showDigit(keyboard.pass1View, keyboard.digitBuffer[0]);
                keyboard.showDigit(keyboard.pass2View, keyboard.digitBuffer[1]);
                keyboard.showDigit(keyboard.pass3View, keyboard.digitBuffer[2]);
            } else if (keyboard.passwordField.getText().length() >= 4)
            {
                keyboard.showDigit(keyboard.pass1View, keyboard.digitBuffer[0]);
                keyboard.showDigit(keyboard.pass2View, keyboard.digitBuffer[1]);
                keyboard.showDigit(keyboard.pass3View, keyboard.digitBuffer[2]);
                keyboard.showDigit(keyboard.pass4View, keyboard.digitBuffer[3]);
            }
        } else
            {
            keyboard.visibilityIcon.setImageDrawable(keyboard.getContext().getResources().getDrawable(R.drawable.ic_visibility_off_24px));

            // Mirrors the visible branch but clears the same slots with an empty string instead of
            // the buffered digits.
            if (keyboard.passwordField.getText().length() == 1)
            {
                keyboard.showDigit(keyboard.pass1View, "");
            } else if (keyboard.passwordField.getText().length() == 2)
            {
                keyboard.showDigit(keyboard.pass1View, "");
                keyboard.showDigit(keyboard.pass2View, "");
            } else if (keyboard.passwordField.getText().length() == 3)
            {
                keyboard.showDigit(keyboard.pass1View, "");
                keyboard.showDigit(keyboard.pass2View, "");
                keyboard.showDigit(keyboard.pass3View, "");
            } else if (keyboard.passwordField.getText().length() >= 4)
            {
                keyboard.showDigit(keyboard.pass1View, "");
                keyboard.showDigit(keyboard.pass2View, "");
                keyboard.showDigit(keyboard.pass3View, "");
                keyboard.showDigit(keyboard.pass4View, "");
            }
        }
    }
}
