/*
 * Runs once the hidden-app selection is done. It logs the changes, then picks the next screen from
 * a stored preference and from how the fragment was opened.
 */
package app.tornedor.ui;

import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;

import com.zenvania.doubleapp.AppObject;
import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.hide_apps.TorneDorFragment;

import ads.interstitial.AppState;

public class OnboardingRunnable implements Runnable {
    public final TorneDorFragment fragment;

    public OnboardingRunnable(TorneDorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TorneDorFragment.logHiddenAppChangesFor(fragment);
        // A missing skip preference reads as false, so a first run goes to the next screen.
        final SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(AppObject.instance);
        // Go on to the tutorial unless it was skipped before
        if (mPreferences != null && !mPreferences.getBoolean(fragment.getResources().getString(R.string.pref_key__skip_onBord_totorial), false)) {
            Navigation.findNavController(fragment.rootView).navigate(new ActionOnlyNavDirections(R.id.next));
        } else {
            // With the skip flag set, coming from launcher settings reopens the tutorial and sets
            // AppState.showCalculatorExample. Otherwise a toast is shown and the host activity
            // goes back.
            if (fragment.fromLauncherSettings) {
                Navigation.findNavController(fragment.rootView).navigate(new ActionOnlyNavDirections(R.id.show_tutorial_again));
                AppState.showCalculatorExample = true;
            } else {
                Toast.makeText(fragment.getHostActivity(), fragment.getHostActivity().getResources().getString(R.string.hide_app_toast), Toast.LENGTH_LONG).show();
                fragment.getHostActivity().onBackPressed();
            }
        }
    }
}
