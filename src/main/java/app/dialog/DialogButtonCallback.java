package app.dialog;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The input dialog's callback: hands the confirmed text to the ButtonCallback.
 */
public class DialogButtonCallback implements MaterialDialog.InputCallback {
    public final ButtonCallback callback;

    public DialogButtonCallback(ButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        callback.onInput(input);
    }
}
