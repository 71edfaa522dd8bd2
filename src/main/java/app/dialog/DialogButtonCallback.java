package app.dialog;

import e.c.a.g_2;

/**
 * The input dialog's callback: hands the confirmed text to the ButtonCallback.
 */
public class DialogButtonCallback implements g_2.InputCallback {
    public final ButtonCallback callback;

    public DialogButtonCallback(ButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInput(g_2 dialog, CharSequence input) {
        callback.onInput(input);
    }
}
