/*
 * Covers two settings screens. The first test opens the private-mode indicator fragment from the
 * settings list and checks how its switches and a colour picker change the window's status-bar
 * colour and the stored colour. The second walks the change-icon onboarding step in
 * LauncherSetting: confirming sets the icon-changed flag and moves to lock-screen keyboard
 * selection, and AppManager then relabels the launcher's own entry. Preference rows are clicked
 * through the list adapter, and the picker's sliders are set by walking its view tree.
 */
package com.zenvania.doubleapp.settings;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.manager.AppManager;
import app.manager.AppPreferences;
import app.model.AppInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The private-mode indicator screen (opened from the settings list) and the change-icon step of onboarding. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorAndChangeIconTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Finds a preference's row through the adapter's position callback, scrolls to it and idles so
     * a view holder is bound, then clicks and idles again so any navigation or dialog has
     * happened. Without the scroll, findViewHolderForAdapterPosition returns null for a row that
     * is not laid out.
     */
    static void click(PreferenceFragmentCompat fragment, String key) {
        RecyclerView list = fragment.getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void indicatorSwitchesAndPickedColourSetTheStatusBar() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Clicking the indicator row puts a new fragment in fragment_holder, so the fragment is
        // looked up again afterwards.
        click((PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_holder),
                app.getString(R.string.pref_key_private_mode_indicator));
        PrivateModeIndicatorSettingsFragment indicator =
                (PrivateModeIndicatorSettingsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        // The stored colour must differ from colorPrimary, or the status-bar assertions below
        // could not tell the two apart.
        int stored = AppPreferences.create().getStatusBarColor();
        int primary = app.getColor(R.color.colorPrimary);
        assertTrue(stored != primary);

        // The master switch turns both others on with it.
        click(indicator, app.getString(R.string.not_used_pref_key_allow_privacy_menu));
        assertTrue(on(R.string.pref_key_allow_privacy_menu_status_bar_color) && on(R.string.not_used_pref_key_allow_privacy_menu_notification));
        assertEquals(stored, screen.getWindow().getStatusBarColor());
        // Switching the status-bar option off falls back to colorPrimary.
        click(indicator, app.getString(R.string.pref_key_allow_privacy_menu_status_bar_color));
        assertEquals(primary, screen.getWindow().getStatusBarColor());

        // A picked colour is shown at once and turns the status-bar switch back on.
        click(indicator, app.getString(R.string.pref_key__statusbar_color));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The sliders are not inside the custom content view itself, so the search starts from
        // that view's parent.
        ViewGroup sliders = (ViewGroup) picker.findViewById(android.R.id.custom).getParent();
        // The SeekBars receive 10, 20, 30 in layout order, which reads back as Color.rgb(10, 20,
        // 30).
        setSliders(sliders, new int[]{10, 20, 30}, new int[]{0});
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.rgb(10, 20, 30), screen.getWindow().getStatusBarColor());
        assertEquals(Color.rgb(10, 20, 30), AppPreferences.create().getStatusBarColor());
        assertTrue(on(R.string.pref_key_allow_privacy_menu_status_bar_color));
    }

    /**
     * Reads a boolean preference through AppPreferences, with false when it is unset.
     */
    boolean on(int key) {
        return AppPreferences.create().getBooleanPref(app.getString(key), false);
    }

    /**
     * Depth-first walk that gives each SeekBar the next value. next is a one-element array so the
     * index carries through the recursion. More SeekBars than values throws
     * ArrayIndexOutOfBoundsException.
     */
    static void setSliders(ViewGroup group, int[] values, int[] next) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof SeekBar) ((SeekBar) group.getChildAt(i)).setProgress(values[next[0]++]);
            else if (group.getChildAt(i) instanceof ViewGroup) setSliders((ViewGroup) group.getChildAt(i), values, next);
        }
    }

    @Test
    public void changeIconSetsTheFlagAndOpensPinSetup() {
        LauncherSetting screen = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        ShadowLooper.idleMainLooper();
        NavController nav = Navigation.findNavController(screen, R.id.nav_host_fragment);
        // hide_app_bt leads to the change-icon destination, and the flag is still unset at that
        // point.
        screen.findViewById(R.id.hide_app_bt).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.changeIconFragment, nav.getCurrentDestination().getId());
        String flag = app.getString(R.string.pref_key_icon_changed);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(flag, false));

        // Confirming sets the flag and moves on to lock-screen keyboard selection.
        screen.findViewById(R.id.confirm_bt).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.selectLockScreenKeyboardFragment, nav.getCurrentDestination().getId());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(flag, false));
        // Read back when the apps load: the launcher's own entry becomes the calculator.
        AppInfo self = new AppInfo();
        self.packageName = app.getPackageName();
        // An AppInfo holding only this package name is enough: applyCalculatorIcon sets its label
        // to the calculator app name.
        AppManager.getInstance(app).applyCalculatorIcon(self);
        assertEquals(app.getString(R.string.calculator_apps_application), self.label);
    }
}
