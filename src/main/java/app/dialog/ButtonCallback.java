package app.dialog;

/**
 * Told the text that the user confirmed in an input dialog.
 */
public interface ButtonCallback {
    void onInput(CharSequence input);
}
