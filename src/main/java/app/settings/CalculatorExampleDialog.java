/*
 * Shows a title-less dialog from the custom_calcuator_dialog layout, scrolled to its bottom once
 * laid out, and logs both its display and its dismissal. Set showOnboarding and ownerActivity
 * before the dialog is first shown: onCreate reads the flag to swap in onboarding text. The OK
 * button dismisses the dialog and then finishes ownerActivity if one is set.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvania.doubleapp.R;

import app.analytics.AnalyticsManager;
import app.analytics.ViewIds;

public final class CalculatorExampleDialog extends Dialog {
    public Activity ownerActivity;
    public boolean showOnboarding = false;
    public CalculatorExampleDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_calcuator_dialog);
        AnalyticsManager.instance.sendEvent(null,"dispaly_calculator_example_dialog");
        ((ScrollView)findViewById(ViewIds.scview2)).post(()->{
                    ((ScrollView)findViewById(ViewIds.scview2)).fullScroll(View.FOCUS_DOWN);}
        );
        if(showOnboarding)
            ((TextView)findViewById(ViewIds.textView5)).setText(getContext().getText(R.string.calculator_onboard_massage1));

        ((TextView)findViewById(ViewIds.ok_bt)).setOnClickListener((View v) ->{
            AnalyticsManager.instance.sendEvent(null,"dismiss_calculator_example_dialog");
            dismiss();
            if (ownerActivity != null)
                ownerActivity.finish();
        });
    }

}
