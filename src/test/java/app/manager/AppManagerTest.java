/*
 * Exercises AppManager against a fake installed app set built by Home.reset. It covers dock
 * seeding, placing the Settings entry on the desktop, guest filtering of hidden apps,
 * popular-first ordering and detecting removed apps. load() is the shared entry point: it calls
 * loadApps on the singleton and then idles the main looper, so that work posted there is done
 * before assertions read the database or the lists. describe and labels turn items into "x,y
 * label" strings or plain labels, so a whole ordering is compared in one assertEquals.
 */
package app.manager;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.Home;
import com.zenvania.doubleapp.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.model.AppInfo;
import app.model.ItemInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Without the idle, assertions would read whatever state existed before this load finished.
     */
    private AppManager load() {
        AppManager manager = AppManager.getInstance(app);
        manager.loadApps();
        ShadowLooper.idleMainLooper();
        return manager;
    }

    private static List<String> describe(List<ItemInfo> items) {
        List<String> lines = new ArrayList<>();
        // For example, an item at cell (0,0) labelled Phone becomes "0,0 Phone".
        for (ItemInfo item : items) lines.add(item.cellX + "," + item.cellY + " " + item.label);
        return lines;
    }

    private static AppInfo app(String packageName, String label) {
        AppInfo info = new AppInfo();
        info.packageName = packageName;
        // Derived from the package, so "a.b" gives "a.b.Main". This matches the ComponentName
        // strings used as hidden-app keys below.
        info.className = packageName + ".Main";
        info.label = label;
        return info;
    }

    @Test
    public void dockSlotsAreSeededOnceByPackageKeyWithDialerTakingSlotZero() throws Exception {
        // Takes package/label pairs. The dialer is listed last, yet the test expects it in slot 0.
        Home.reset("com.android.contacts", "Contacts", "com.google.android.apps.messaging", "Messages",
                "com.android.chrome", "Chrome", "com.example.camera", "Camera",
                "com.android.dialer", "Phone");
        load();
        ItemDatabase db = HomeActivity.getDatabase();
        // Contacts is absent and slot 2 stays empty: Phone 0, Messages 1, Chrome 3, Camera 4.
        assertEquals(Arrays.asList("0,0 Phone", "1,0 Messages", "3,0 Chrome", "4,0 Camera"), describe(db.getDockItems()));

        // Later loads leave the dock as the owner made it.
        for (ItemInfo item : db.getDockItems()) db.removeItem(item, false);
        // The dock stays empty after this second load, which shows seeding happens only on the
        // first load.
        load();
        assertTrue(db.getDockItems().isEmpty());
    }

    @Test
    public void noDockSeedingOnceThePrivacyPolicyIsAgreed() throws Exception {
        Home.reset("com.android.chrome", "Chrome");
        // The agreed flag is written to the default shared preferences before the first load.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.privacy_policy_agreed), true).commit();
        load();
        assertTrue(HomeActivity.getDatabase().getDockItems().isEmpty());
    }

    @Test
    public void settingsEntryTakesFirstFreeCandidateCellOnlyOnce() throws Exception {
        Home.reset();
        ItemDatabase db = HomeActivity.getDatabase();
        AppManager manager = AppManager.getInstance(app);
        // All five candidate cells are filled on page 0, so getSettingsApp finds none free.
        int[][] candidates = {{4, 5}, {4, 0}, {0, 5}, {3, 4}, {0, 0}};
        for (int[] cell : candidates) db.addItem(ItemInfo.createAppItem(app("a.b", "Other"), cell[0], cell[1]), 0, ItemLocation.Desktop);
        manager.getSettingsApp();
        // Page 0 still holds five items and the located flag stays false, so nothing was placed.
        assertEquals(5, db.getCells().get(0).size());
        assertFalse(AppPreferences.create().getBoolean(R.string.pref_key_is_settings_app_located, false));

        // Once a candidate (4,0) frees up, the next load places it there, and only once.
        db.removeItem(db.getCells().get(0).get(1), false);
        manager.getSettingsApp();
        // The repeated call must not add a second Settings item.
        manager.getSettingsApp();
        assertEquals(Arrays.asList("0,0 Other", "4,0 Settings", "3,4 Other", "0,5 Other", "4,5 Other"), describe(db.getCells().get(0)));
    }

    @Test
    public void guestListsNoHiddenAppUnlessItShowsAFakeIcon() throws Exception {
        Home.reset("com.example.mail", "Mail", "com.example.camera", "Camera", "com.example.notes", "Notes");
        // Mail is hidden by its bare package, while camera and notes are hidden by ComponentName
        // string. Only notes also shows a fake icon.
        String notes = new ComponentName("com.example.notes", "com.example.notes.Main").toString();
        AppPreferences.create().setHiddenApps(new ArrayList<>(Arrays.asList("com.example.mail",
                new ComponentName("com.example.camera", "com.example.camera.Main").toString(), notes)));
        AppPreferences.create().setFakeIconApps(new ArrayList<>(Collections.singletonList(notes)));
        // For the default user type, hidden apps are still listed, with Settings last.
        assertEquals(Arrays.asList("Camera", "Mail", "Notes", "Settings"), labels(load().getFilteredApps()));

        // Under user type 2 only Notes and Settings stay in the filtered list, while the
        // unfiltered list keeps all four. Settings' package joins the hidden apps, and an intent
        // lookup for hidden Mail returns null.
        AppPreferences.setUserType(2, app);
        AppManager manager = load();
        assertEquals(Arrays.asList("Notes", "Settings"), labels(manager.getFilteredApps()));
        assertEquals(4, manager.getNonFilteredApps().size());
        assertTrue(AppPreferences.create().getHiddenApps().contains("com.android.settings"));
        assertNull(manager.findAppByIntent(new Intent().setClassName("com.example.mail", "com.example.mail.Main")));
    }

    @Test
    public void anUninstalledPopularAppLeavesThePopularFirstList() throws Exception {
        Home.reset("com.whatsapp", "WhatsApp", "com.example.mail", "Mail");
        // The popular app comes after Settings and ahead of Mail, and after uninstall it drops out
        // of the list.
        assertEquals(Arrays.asList("Settings", "WhatsApp", "Mail"), labels(load().getAppsWithPopularFirst()));
        Home.uninstall("com.whatsapp");
        assertEquals(Arrays.asList("Settings", "Mail"), labels(load().getAppsWithPopularFirst()));
    }

    private static List<String> labels(List<AppInfo> apps) {
        List<String> labels = new ArrayList<>();
        for (AppInfo app : apps) labels.add(app.label);
        return labels;
    }

    @Test
    public void removedAppIsTheFirstOneMissingFromAnEarlierList() {
        AppInfo a = app("a", "A"), b = app("b", "B"), c = app("c", "C");
        // An empty earlier list yields nothing, and reordering plus an addition removes nothing.
        // Going from a,b,c to a yields only b: the first missing app, not c as well.
        assertTrue(AppManager.getRemovedApps(new ArrayList<>(), Arrays.asList(a)).isEmpty());
        assertTrue(AppManager.getRemovedApps(Arrays.asList(a, b), Arrays.asList(b, a, c)).isEmpty());
        assertEquals(Arrays.asList(b), AppManager.getRemovedApps(Arrays.asList(a, b, c), Arrays.asList(a)));
    }
}
