package app.common.core.callback;

import app.listeners.DialogListener;

/**
 * A fragment that opens dialogs on its own behalf, so it is their DialogListener too.
 */
public interface FragmentCallback extends DialogListener {
}
