/*
 * Declares callbacks for a PIN that changes and for one that is entered.
 */
package app.lockscreen.ui;

public interface PinListener
{
    void onPinChanged(String pin);

    void onPinEntered(String pin);
}
