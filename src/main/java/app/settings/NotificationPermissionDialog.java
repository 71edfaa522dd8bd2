/*
 * Shows a title-less dialog with OK and cancel buttons, whose title, message and button label come
 * from the constructor. OK runs the caller's listener, then logs and dismisses; cancel only logs
 * and dismisses. hideTitle must be set before the dialog is first shown, since onCreate reads it.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvania.doubleapp.R;

import app.analytics.AnalyticsManager;
import app.analytics.ViewIds;

public final class NotificationPermissionDialog extends Dialog {
    public final String titleText,messageText,buttonLabel;
    public final View.OnClickListener okListener;
    public boolean hideTitle = false;
    public NotificationPermissionDialog(Context context, String title, String message, String buttonText,View.OnClickListener listener) {
        super(context);
        this.titleText =title;
        this.messageText =message;
        this.buttonLabel = buttonText;
        this.okListener =listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_calcuator_dialog_enable_notification2);
        ((TextView)findViewById(ViewIds.textView5)).setText(titleText);
        ((TextView)findViewById(ViewIds.textView6)).setText(messageText);
        ((TextView)findViewById(ViewIds.ok_bt)).setText(buttonLabel);
        // Hiding the title also replaces the caller's message with a fixed onboarding string, so
        // the constructor's message is then not shown.
        if(hideTitle) {
            ((TextView)findViewById(ViewIds.textView5)).setVisibility(View.GONE);
            ((TextView)findViewById(ViewIds.textView6)).setText(getContext().getText(R.string.calculator_onboard_massage2));
        }
        ((TextView)findViewById(ViewIds.ok_bt)).setOnClickListener((View v)->{
            // The listener runs first and receives the OK view. A null listener throws here,
            // before the event is sent or the dialog is dismissed.
            okListener.onClick(v);
            AnalyticsManager.instance.sendEvent(null,"notification_permission_click_ok_bt");
            dismiss();
        });
        ((TextView)findViewById(ViewIds.cancel_bt)).setOnClickListener((View v)->{
            AnalyticsManager.instance.sendEvent(null,"notification_permission_click_cancel_bt");
            dismiss();
        });
    }
}
