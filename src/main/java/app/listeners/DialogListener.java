package app.listeners;

/**
 * Owner that hands itself to a dialog, such as HideAppDialog.
 */
public interface DialogListener {
}
