/*
 * Shows a dialog about hiding apps and reports its display and dismissal as analytics events. On
 * creation it scrolls its content to the bottom and locks its two switches; its button closes it.
 */
package app.tornedor.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;

import com.zenvania.doubleapp.R;

import app.analytics.AnalyticsManager;
import app.analytics.ViewIds;
import app.listeners.DialogListener;


public final class HideAppDialog extends AlertDialog {
    public HideAppDialog(Context context, DialogListener listener) {
        super(context);
    }


    public static final void scrollToBottom(HideAppDialog dialog) {
        ((ScrollView) dialog.findViewById(ViewIds.scview)).fullScroll(View.FOCUS_DOWN);
    }


    public static final void onDismissClicked(HideAppDialog dialog, View view) {
        AnalyticsManager.instance.sendEvent(null, "dismiss_hide_app_dialog");
        dialog.dismiss();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_hide_apps_dialog);
        // Scrolling is posted to the scroll view so it runs after the current pass, once the
        // content from setContentView is in place. The switches are made non-clickable so taps
        // cannot change them.
        AnalyticsManager.instance.sendEvent(null, "display_hide_app_dialog");
        ((ScrollView) this.findViewById(ViewIds.scview)).post(() -> scrollToBottom(this));
        ((Switch) this.findViewById(ViewIds.visible_switch)).setClickable(false);
        ((Switch) this.findViewById(ViewIds.hide_switch)).setClickable(false);
        ((Button) this.findViewById(ViewIds.custom_hide_app_dialog_button)).setOnClickListener(view -> onDismissClicked(this, view));
    }
}
