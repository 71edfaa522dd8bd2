/*
 * Checks how HomeViewModel copies Firebase Remote Config values into AppPreferences and into the
 * InterstitialAdManager singleton, and how billing sets the stored subscription status. The ad
 * manager and GameAdsList are singletons shared by every test, so resetAdState puts their limits,
 * names and list versions back to fixed values before each test. The ads-per-day table and the
 * game list are parsed on worker threads. Tests therefore call awaitTable, which idles the main
 * looper, before asserting on values that come from the table.
 */
package app.homeviewmodel;

import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ads.interstitial.InterstitialAdManager;
import app.ads.gameapps.GameAdsList;
import app.manager.AppManager;
import app.manager.AppPreferences;

import static com.zenvania.doubleapp.hide_apps.HideAppsTest.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote config into the preferences and ad limits, and the subscription status from billing. */
@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {
    /**
     * The same instance serves every test in the run, which is why resetAdState must clear it
     * first.
     */
    private final InterstitialAdManager ads = InterstitialAdManager.INSTANCE;
    private final AppPreferences prefs = AppPreferences.create();

    @Before
    public void resetAdState() {
        // Zero limits, "none" versions and an empty game list differ from what the config
        // supplies, so each assertion can only pass on values set during the current test.
        ads.setAdMobEnabled(false);
        ads.setDailyAdLimit(0);
        ads.setAppName("app_name");
        ads.setAdsPerDayListVersion("none");
        ads.getGameList().clear();
        GameAdsList.INSTANCE.setListVersion("none");
    }

    /** Lets the main looper run until the ads-per-day table and game list (parsed on worker threads) are in. */
    private void awaitTable() throws InterruptedException {
        // Polls up to 300 times, 10 ms apart (about 3 s), until the game list holds at least two
        // entries and the looked-up package resolves. On timeout the loop just ends, so a late
        // parse surfaces as a failed assertion.
        for (int i = 0; i < 300 && (ads.getGameList().size() < 2 || GameAdsList.INSTANCE.getGameApp("com.android.chrome") == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle delivers anything posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int adsAfterSeveralTimes() {
        // -1 is never an expected value, so an unwritten key fails the assertion instead of
        // passing by default.
        return prefs.getInt("admob_shared_pref_ads_after_several_times", -1);
    }

    @Test
    public void theHomeScreensRemoteConfigLandsInThePreferences() throws Exception {
        // Set to true first so the test can see the config overwrite it with false.
        prefs.setBooleanPref("com.android.vendingpremium_hidden_apps_pref", true);
        // Runs AsyncTask work inline, so activity setup leaves no background task pending.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clearing these statics makes the activity build a fresh database and AppManager instead
        // of reusing another test's.
        HomeActivity.database = null;
        AppManager.instance = null;
        Robolectric.buildActivity(HomeActivity.class).setup();
        awaitTable();
        assertEquals("ca-app-pub-3940256099942544/1033173712", prefs.getString("interstitial_unitid_pref", ""));
        assertEquals("public_group", prefs.getString("test_group", ""));
        assertEquals(91, prefs.getInt("current_version_in_store_pref", 0));
        assertTrue(prefs.getBooleanPref("send_mixpanel_events_pref", false));
        assertTrue(prefs.getBooleanPref("com.whatsapppremium_hidden_apps_pref", false));
        assertFalse(prefs.getBooleanPref("com.android.vendingpremium_hidden_apps_pref", true));
        assertTrue(ads.getAdMobEnabled());
        assertNotNull(GameAdsList.INSTANCE.getGameApp("com.android.chrome"));
        // Day 0 of the ads-per-day table: 2 ads a day, one every 3 launches.
        assertEquals(2, ads.getDailyAdLimit());
        assertEquals(3, adsAfterSeveralTimes());
    }

    @Test
    public void theAdLimitComesFromTheTableRowOfTheCountElseFromTheConfig() throws Exception {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaultsAsync(R.xml.remote_config_defaults);
        config.fetch(0L);
        config.activate();
        HomeViewModel viewModel = new HomeViewModel();
        // Applies the defaults from remote_config_defaults directly, with no activity involved.
        viewModel.applyRemoteConfig(config);
        // Before the table is in, the config's own values hold.
        assertEquals(3, ads.getDailyAdLimit());
        assertEquals(5, adsAfterSeveralTimes());
        // Once the table lands, its day-0 row (2 ads, every 3 launches) replaces the config's 3
        // and 5.
        awaitTable();
        assertEquals(2, ads.getDailyAdLimit());
        assertEquals(3, adsAfterSeveralTimes());

        // With an ads-after count of 1, the daily limit falls back to the config's 3 while the
        // interval stays 3. At count 2 both come from the config, as 3 and 5.
        prefs.setAdsAfterCount(1, "app_name");
        viewModel.applyRemoteConfig(config);
        assertEquals(3, ads.getDailyAdLimit());
        assertEquals(3, adsAfterSeveralTimes());

        prefs.setAdsAfterCount(2, "app_name");
        viewModel.applyRemoteConfig(config);
        assertEquals(3, ads.getDailyAdLimit());
        assertEquals(5, adsAfterSeveralTimes());
    }

    @Test
    public void anEmptyAdsPerDayTableIsParsedOnce() throws Exception {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaultsAsync(R.xml.remote_config_defaults);
        // Starts a parse of an empty table. The test counts "Ads_per_day_list" events to see how
        // many parses ran.
        new HomeViewModel().fetchAdsPerDayList("empty-1", "", config);
        // Wait for the first parse, then leave time for another round to come.
        for (int i = 0; i < 300 && events("Ads_per_day_list").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // About 300 ms more of idling gives any second parse time to record its event before the
        // count is checked.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, events("Ads_per_day_list").size());
    }

    @Test
    public void billingDecidesTheSubscriptionStatus() {
        // Starts at true so the test can see view model creation set it to false when billing
        // holds no purchase.
        prefs.setSubscriptionStatus(true);
        HomeViewModel viewModel = new HomeViewModel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("billing holds no purchase", prefs.getSubscriptionStatus());
        // After the test purchase and an idle, the status becomes true and the purchase is
        // acknowledged.
        Purchase purchase = viewModel.getBillingClient().testPurchase("premium_monthly");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getSubscriptionStatus());
        assertTrue(purchase.isAcknowledged());
    }
}
