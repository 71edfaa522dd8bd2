/*
 * Robolectric tests of the home screen. Each test starts from Home.reset with Chrome, Mail and
 * Camera installed, starts HomeActivity through Home.start, and reads the desktop page and the
 * dock back as lists of labels. The tests cover where apps land on start, a guest unlock hiding
 * apps on the hidden list, what a tap starts, the search bar's dimming and query routing, and the
 * pager indicator drawing with no pages. Started intents are taken from the shadow application one
 * at a time with getNextStartedActivity, so each assertion uses up the intent it checks.
 */
package com.zenvania.doubleapp.activity;

import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvania.doubleapp.settings.Calculator2;
import com.zenvania.doubleapp.widget.CellContainer;
import com.zenvania.doubleapp.widget.PagerIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import ads.interstitial.InterstitialAdManager;
import app.manager.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Shared Robolectric application; its shadow records started activities and holds the package
     * manager that the search test stubs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so instances and hidden lists left by an earlier test do not
        // carry over. AsyncTask work runs inline, so the three apps are loaded by the time
        // Home.start returns.
        Home.reset("com.android.chrome", "Chrome", "com.example.mail", "Mail", "com.example.camera", "Camera");
    }

    @Test
    public void startShowsInstalledAppsAndSettingsEntryEachInItsOwnCell() {
        HomeActivity home = Home.start();
        CellContainer page = home.getDesktop().getCurrentPage();
        // Expected split: Mail and the Settings entry on the first desktop page, Chrome and Camera
        // in the dock.
        assertEquals(Arrays.asList("Mail", "Settings"), Home.labels(page));
        assertEquals(Arrays.asList("Chrome", "Camera"), Home.labels(home.getDock()));
        CellContainer.CellParams mail = (CellContainer.CellParams) Home.find(page, "Mail").getLayoutParams();
        CellContainer.CellParams settings = (CellContainer.CellParams) Home.find(page, "Settings").getLayoutParams();
        // Both cells are joined into one string so a failure shows them together: Mail at 0,0 and
        // Settings at 4,5, each in a cell of its own.
        assertEquals("0,0 4,5", mail.x + "," + mail.y + " " + settings.x + "," + settings.y);
    }

    @Test
    public void guestUnlockHidesAppsOnHiddenList() {
        // ComponentName.toString gives the ComponentInfo{package/class} form that the hidden list
        // stores, the same form as the constants in the hide-apps tests.
        String mail = new ComponentName("com.example.mail", "com.example.mail.Main").toString();
        AppPreferences.create().setHiddenApps(new ArrayList<>(Collections.singletonList(mail)));
        HomeActivity home = Home.start();
        // Before the unlock the hidden app is still shown on the desktop.
        assertNotNull(Home.find(home.getDesktop().getCurrentPage(), "Mail"));

        // Type 2 is the value LockScreenServiceTest expects after the guest PIN.
        AppPreferences.setUserType(2, app);
        // The broadcast is limited to this package and carries isUserTypeChange, like the unlock
        // the lock overlay sends. Idling the looper lets the receiver run and rebuild the desktop
        // before the check.
        app.sendBroadcast(new Intent("SCREEN_UNLOCKED").setPackage(app.getPackageName()).putExtra("isUserTypeChange", true));
        ShadowLooper.idleMainLooper();
        assertNull(Home.find(home.getDesktop().getCurrentPage(), "Mail"));
        // Dock apps are not on the hidden list, so they stay.
        assertEquals(Arrays.asList("Chrome", "Camera"), Home.labels(home.getDock()));
    }

    @Test
    public void tapStartsAppAfterAdFlowAndSettingsEntryOpensCalculator() {
        HomeActivity home = Home.start();
        // performClick runs the launch path at once, so the started intent and the ad manager's
        // recorded name can be checked without idling.
        Home.find(home.getDesktop().getCurrentPage(), "Mail").performClick();
        assertEquals("com.example.mail/.Main", shadowOf(app).getNextStartedActivity().getComponent().flattenToShortString());
        // The interstitial ad manager holds the package name of the app being opened, not its
        // label.
        assertEquals("com.example.mail", InterstitialAdManager.INSTANCE.getAppName());

        Home.find(home.getDesktop().getCurrentPage(), "Settings").performClick();
        // The Settings entry starts Calculator2.
        assertEquals(Calculator2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchOpensUrlOrWebSearchAndDimsWhileFocused() {
        HomeActivity home = Home.start();
        // Focusing the search field dims the home screen: the dim view shows and the desktop turns
        // INVISIBLE, which keeps its layout.
        home.searchBar.editText.requestFocus();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.dimBackgroundView.getVisibility());
        assertEquals(View.INVISIBLE, home.getDesktop().getVisibility());

        // No web-search app: the base address with the query.
        home.searchBar.editText.setText("cats");
        // IME_ACTION_SEARCH plays the keyboard's search key.
        home.searchBar.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        // With no ACTION_WEB_SEARCH handler, the query becomes the q parameter of the base search
        // address. Action and data are joined so one assertion covers both.
        assertEquals(Intent.ACTION_VIEW + " https://www.google.com/search?q=cats", started.getAction() + " " + started.getDataString());
        // Submitting also clears focus, which undoes the dimming: the dim view goes GONE and the
        // desktop is VISIBLE again.
        assertFalse(home.searchBar.editText.hasFocus());
        assertEquals(View.GONE, home.dimBackgroundView.getVisibility());
        assertEquals(View.VISIBLE, home.getDesktop().getVisibility());

        // With one, the query goes to it.
        ResolveInfo search = new ResolveInfo();
        search.activityInfo = new ActivityInfo();
        search.activityInfo.packageName = "com.example.search";
        search.activityInfo.name = "com.example.search.Search";
        // Registers an ACTION_WEB_SEARCH handler with the shadow package manager, so the next
        // search resolves to it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_WEB_SEARCH), search);
        // The field still holds "cats" from the first search, so no setText is needed.
        home.searchBar.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        started = shadowOf(app).getNextStartedActivity();
        // Now the query travels as the SearchManager.QUERY extra instead of in a URL.
        assertEquals(Intent.ACTION_WEB_SEARCH + " cats", started.getAction() + " " + started.getStringExtra(SearchManager.QUERY));

        home.searchBar.calendarButton.performClick();
        // Only the prefix is checked, because the calendar URI ends in a time value.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("content://com.android.calendar/time/"));
    }

    @Test
    public void theStripIndicatorDrawsOverAPagerWithNoPages() {
        // A pager whose adapter has zero pages, the edge case for the indicator.
        ViewPager pager = new ViewPager(app);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 0;
            }

            public boolean isViewFromObject(View view, Object object) {
                return false;
            }
        });
        PagerIndicator indicator = new PagerIndicator(app);
        indicator.setViewPager(pager);
        // There is no assertion: the test passes if layout and draw in mode 1 finish without
        // throwing.
        indicator.setMode(1);
        indicator.layout(0, 0, 100, 10);
        // The bitmap is the same 100 by 10 as the layout, so drawing runs with real bounds and a
        // page count of zero.
        indicator.draw(new Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888)));
    }
}
