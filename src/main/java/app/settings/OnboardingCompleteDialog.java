/*
 * Shows a dialog marking the end of onboarding, optionally filling in three messages, and logs
 * analytics events when it is created and when it is dismissed. Pressing OK dismisses it, switches
 * HomeActivity's enabled state to ENABLED and then back to DEFAULT, and opens an alert that asks
 * the user to set the app as default. The alert's positive button opens the system home settings.
 * If building or showing that alert throws, the owning activity is finished instead.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.HomeActivity;
import com.zenvania.doubleapp.settings.Calculator2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.analytics.AnalyticsManager;
import app.analytics.ViewIds;


import java.util.Objects;

public final class OnboardingCompleteDialog extends Dialog {
   /**
    * Read only in onCreate, so it must be set before the dialog is first shown.
    */
   public boolean showMessages = true;
   public Activity activity;

   /**
    * The Calculator2 instance serves as the dialog's context. The separate activity supplies
    * resources for the alert and starts the settings screen.
    */
   public OnboardingCompleteDialog(@NotNull Calculator2 context, Activity activity) {
      super(context);
      this.activity = activity;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.setContentView(R.layout.onboarding_complite_dialog);
      // When true, the text views get the two onboarding messages and the third view is made
      // visible; when false, they keep the layout's defaults.
      if (this.showMessages) {
         ((TextView)this.findViewById(ViewIds.textView5)).setText(this.getContext().getText(R.string.calculator_onboard_massage1));
         ((TextView)this.findViewById(ViewIds.textView6)).setText(this.getContext().getText(R.string.calculator_onboard_massage2));
         ((TextView)this.findViewById(ViewIds.textView7)).setVisibility(View.VISIBLE);
      }

      ((TextView)this.findViewById(ViewIds.ok_bt)).setOnClickListener(
              (view)  -> onOkClicked(this, view)
      );
      AnalyticsManager.instance.sendEvent(null, "on_boarding_complete");
      AnalyticsManager.instance.sendEvent(null, "display_onborarding_completed_dialog");
   }

   /**
    * Static so that the lambda in onCreate can pass in both the dialog and the clicked view.
    */
   public static final void onOkClicked(OnboardingCompleteDialog dialog, View view) {
      AnalyticsManager.instance.sendEvent(null, "dissmiss_onborarding_completed_dialog");
      dialog.dismiss();
      PackageManager packageManager = dialog.getContext().getPackageManager();
      ComponentName componentName = new ComponentName(dialog.getContext(), HomeActivity.class);
      // DONT_KILL_APP keeps the running process alive while the component state changes.
      packageManager.setComponentEnabledSetting(componentName,
              PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
              PackageManager.DONT_KILL_APP);
      Intent selector = new Intent(Intent.ACTION_MAIN);
      selector.addCategory(Intent.CATEGORY_HOME);
      selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      packageManager.setComponentEnabledSetting(componentName,
              PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
              PackageManager.DONT_KILL_APP);

       // Any failure in this block, including a null activity at the getResources call or at
       // requireNonNull, lands in the catch block, which finishes the activity when one is set.
       try {
           AlertDialog.Builder builder = new AlertDialog.Builder(dialog.getContext());
           String title = dialog.activity.getResources().getString(R.string.app_name);
           builder.setTitle(title);
           Activity owner = dialog.activity;
           Objects.requireNonNull(owner);
           builder.setMessage(owner.getResources().getString(R.string.set_us_defalult));

           builder.setPositiveButton(
                   android.R.string.yes,
                   (dialogInterface, which) -> openHomeSettings(dialog, dialogInterface, which)
           );
           builder.setIcon(R.drawable.ic_double_profile_2);
           // Not cancelable, so the user can leave the alert only through the positive button.
           builder.setCancelable(false);
           builder.show();
       } catch (Exception e) {
           Activity owner = dialog.activity;
           if (owner != null) {
               owner.finish();
           }

       }

   }

    /**
     * Any Throwable, such as the ActivityNotFoundException that startActivity raises when nothing
     * handles the intent, is rethrown unchanged through rethrow. The analytics event is sent only
     * after a successful start.
     */
    public static final void openHomeSettings(OnboardingCompleteDialog dialog, DialogInterface dialogInterface, int which) {
        try {
            Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS);
            Activity owner = dialog.activity;
            Objects.requireNonNull(owner);
            owner.startActivity(intent);
            AnalyticsManager.instance.sendEvent(null, "user_goes_to_setting_to_change_launcher");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    // Rethrows a checked exception from inside the click listener without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
