/*
 * Declares a callback fired when an app's row toggle is used.
 */
package app.tornedor.ui;

import android.widget.CheckBox;
import android.widget.Switch;

import app.model.AppInfo;

public interface AppToggleListener {
    void onAppToggled(CheckBox checkBox, AppInfo app, Switch hideSwitch);
}
