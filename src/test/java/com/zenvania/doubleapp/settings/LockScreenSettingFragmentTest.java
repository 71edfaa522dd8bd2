/*
 * Tests the lock-settings list reached through LauncherSetting's menu. With a guest PIN, an admin
 * PIN and a pattern set, choosing none and confirming clears all three and shrinks the list from
 * eight rows to six. After that, the none row opens no dialog, and the pattern row navigates to
 * the lock-type screen with screenTypeCc 2. A second test checks that the navigation directions
 * built with null equal, hash and print like those built with no argument.
 */
package com.zenvania.doubleapp.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvania.doubleapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.manager.AppPreferences;
import app.settings.NextActionDirections;
import app.settings.SetPasswordDirections;
import app.settings.SettingFragmentToLockScreenDirections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Lock settings, from LauncherSetting's menu through the settings list. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenSettingFragmentTest {

    /**
     * Idles so navigation has swapped fragments, then measures and lays out the list at 480 by
     * 2000. Only laid-out rows exist as children for getChildAt.
     */
    private static RecyclerView list(LauncherSetting activity, int id) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * Returns the trimmed title of a laid-out row, indexed by child position.
     */
    private static String rowTitle(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString().trim();
    }

    @Test
    public void removingTheLockClearsThePinsAndPatternThenNoneAsksNothingAndAPatternRowOpensTheTypeScreen() {
        AppPreferences prefs = AppPreferences.create();
        prefs.putString("admin_pin", "1234");
        prefs.putString("guest_pin", "5678");
        prefs.putString("admin_patten", "012");
        LauncherSetting activity = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.settingFragment);
        // Row 0 of the settings list opens the lock settings.
        list(activity, R.id.settings_list).getChildAt(0).performClick();
        RecyclerView lock = list(activity, R.id.mRecycleview);
        // There are eight rows while PINs and a pattern are set, and row 0 is the none option.
        assertEquals(8, lock.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.screen_lock_type_none), rowTitle(lock, 0));
        // Tapping none asks for confirmation, and the positive button removes the lock.
        lock.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("", prefs.getAdminPin());
        assertEquals("", prefs.getGuestPin());
        assertEquals("", prefs.getAdminPattern());
        // The list is looked up and laid out again because its rows changed.
        lock = list(activity, R.id.mRecycleview);
        assertEquals(6, lock.getAdapter().getItemCount());
        // With no lock set, tapping none must open no new dialog, so the latest dialog stays the
        // same object.
        Dialog shown = ShadowDialog.getLatestDialog();
        lock.getChildAt(0).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());

        assertEquals(activity.getString(R.string.screen_lock_type_set_pattern), rowTitle(lock, 4));
        lock.getChildAt(4).performClick();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(R.id.selectLockScreenTypeFragment, nav.getCurrentDestination().getId());
        // The pattern row passes screenTypeCc 2 to the type screen.
        assertEquals(2, nav.getCurrentBackStackEntry().getArguments().getInt("screenTypeCc"));
    }

    /** The directions the settings screens navigate by, without their optional argument: it reads as 0. */
    @Test
    public void directionsWithoutTheirArgumentCompareHashAndPrint() {
        // Each pair holds one instance built with null and one built with no argument. The printed
        // form is the failure message of the last check.
        NavDirections[][] pairs = {{new NextActionDirections(null), new NextActionDirections()},
                {new SettingFragmentToLockScreenDirections(null), new SettingFragmentToLockScreenDirections()},
                {new SetPasswordDirections(null), new SetPasswordDirections()}};
        for (NavDirections[] pair : pairs) {
            assertEquals(pair[0], pair[1]);
            assertEquals(pair[0].hashCode(), pair[1].hashCode());
            assertTrue(pair[0].toString(), pair[0].toString().endsWith("=0}"));
        }
    }
}
