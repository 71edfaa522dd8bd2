/*
 * Runs real taps on the Chrome label on a Robolectric HomeActivity. Each test then checks the
 * interstitial manager's flags, the per-game counters in preferences and the intents that were
 * started. The manager and the game list are singletons, so their state is reset before each test
 * and rebuilt by startHome.
 */
package ads.interstitial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zenvania.doubleapp.AppObject;
import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.CostumeInterstitialActivity;
import com.zenvania.doubleapp.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.ads.gameapps.GameAdsList;
import app.manager.AppManager;
import app.manager.AppPreferences;
import start.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad flow of an app launch from the home screen (Chrome is a listed game: an ad every 3rd launch, 2 a day). */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    /**
     * Besides being the tapped app, it is the prefix of the per-game preference keys such as GAME
     * plus loadinterstitialagain.
     */
    private static final String GAME = "com.android.chrome";
    private final InterstitialAdManager ads = InterstitialAdManager.INSTANCE;
    private final AppPreferences prefs = AppPreferences.create();
    private HomeActivity home;

    @Before
    public void resetAdState() {
        ads.setAdMobEnabled(false);
        ads.setInterstitialAd(null);
        ads.setLoadingInterstitial(false);
        ads.setAppName("app_name");
        // A version that no remote list uses, so the game list fetched during startHome is parsed
        // again rather than skipped.
        GameAdsList.INSTANCE.setListVersion("none");
    }

    private void startHome() throws Exception {
        // AsyncTasks run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Phone.install(GAME, "Chrome");
        // Clearing these makes the new activity build its database and app manager with Chrome
        // installed.
        HomeActivity.database = null;
        AppManager.instance = null;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Remote config turns AdMob on and hands over the game list, parsed on a worker thread.
        for (int i = 0; i < 300 && GameAdsList.INSTANCE.getGameApp(GAME) == null; i++) {
            // The list is parsed on a worker thread, so the loop idles the main looper and sleeps,
            // waiting up to about 3 seconds for Chrome to appear.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ads.getAdMobEnabled());
        while (shadowOf(home).getNextStartedActivity() != null) ;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps Chrome; returns whether Chrome was opened before the main looper ran again. */
    private boolean tapGame() {
        // Throws if no view shows Chrome, because find then returns null.
        find(home.getWindow().getDecorView(), "Chrome").performClick();
        // Takes the next started intent off the queue, so each call sees each launch only once.
        Intent started = shadowOf(home).getNextStartedActivity();
        return started != null && GAME.equals(started.getComponent().getPackageName());
    }

    private static SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(AppObject.instance);
    }

    /**
     * Day and month only, with no year.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("dd-MM").format(calendar.getTime());
    }

    @Test
    public void theThirdLaunchOfTheDayShowsTheAdAndOpensTheGameWhenItCloses() throws Exception {
        startHome();
        assertTrue(tapGame());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapGame());
        shadowOf(Looper.getMainLooper()).idle();
        // The third launch starts the ad flow in place of the game.
        assertFalse("the game waits for the ad", tapGame());
        assertTrue(ads.getAdFlowActive());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper runs, the game is opened and the flow ends.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(GAME, opened.getComponent().getPackageName());
        assertFalse(ads.getAdFlowActive());
        // One ad shown leaves the after count at 1, the shown count at 0 and counter_pref1 at 1.
        assertEquals(1, prefs.getAdsAfterCount(GAME));
        assertEquals(0, prefs.getAdsShownCount(GAME));
        assertEquals(1, defaults().getInt("counter_pref1", 0));
    }

    @Test
    public void anAdThatFailsToShowStillOpensTheGameAndIsReplaced() throws Exception {
        startHome();
        assertTrue(tapGame());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapGame());
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd stale = ads.getInterstitialAd();
        // Showing the loaded ad here uses it up, so the flow started on the next tap meets a show
        // failure.
        stale.show(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tapGame());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GAME, shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(ads.getAdFlowActive());
        assertNotNull(ads.getInterstitialAd());
        // The failed ad has been replaced by a new one.
        assertNotSame(stale, ads.getInterstitialAd());
    }

    @Test
    public void aNewDayResetsTheCountersAndShowsNoAd() throws Exception {
        startHome();
        // A stored date of yesterday makes the next tap count as the first launch of a new day.
        defaults().edit().putString("admob_ads_date", day(-1)).commit();
        prefs.setAdsShownCount(7, GAME);
        prefs.setAdsAfterCount(2, GAME);
        prefs.setIntPref(GAME + "loadinterstitialagain", 5);
        assertTrue(tapGame());
        // After the reset, this launch alone gives a shown count of 1.
        assertEquals(1, prefs.getAdsShownCount(GAME));
        assertEquals(0, prefs.getAdsAfterCount(GAME));
        assertEquals(0, prefs.getInt(GAME + "loadinterstitialagain", -1));
        // The stored date moves to today.
        assertEquals(day(0), defaults().getString("admob_ads_date", ""));
    }

    @Test
    public void aSubscriberGetsNoAd() throws Exception {
        startHome();
        prefs.setSubscriptionStatus(true);
        for (int launch = 1; launch <= 3; launch++) {
            assertTrue(tapGame());
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, prefs.getAdsShownCount(GAME));
        // No launch ever writes the ad date for a subscriber.
        assertFalse(defaults().contains("admob_ads_date"));
    }

    @Test
    public void withNoAdLoadedTheOfflineInterstitialRunsAndItsCloseOpensTheGame() throws Exception {
        startHome();
        prefs.setBooleanPref(R.string.pref_key_showOfflineInterstitial, true);
        // Three quick taps: the ad asked for on the first one has not loaded yet.
        assertTrue(tapGame());
        assertTrue(tapGame());
        // The main looper has not run, so the ad asked for on the first tap is still loading.
        find(home.getWindow().getDecorView(), "Chrome").performClick();
        Intent offline = shadowOf(home).getNextStartedActivity();
        assertEquals(CostumeInterstitialActivity.class.getName(), offline.getComponent().getClassName());
        // The game waits for the offline screen to close.
        assertNull(shadowOf(home).getNextStartedActivity());

        CostumeInterstitialActivity screen = Robolectric.buildActivity(CostumeInterstitialActivity.class, offline).setup().get();
        // Closing finishes the screen, opens the game and counts the same as a shown ad.
        screen.findViewById(R.id.close_bt).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(GAME, shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(1, prefs.getAdsAfterCount(GAME));
        assertEquals(0, prefs.getAdsShownCount(GAME));
    }

    @Test
    public void readinessCountsMissesAndEveryThirtiethMissStartsALoad() {
        // Each miss is counted, reaching 29, and no load starts yet.
        for (int read = 1; read < 30; read++) assertFalse(ads.isInterstitialReady());
        assertEquals(29, prefs.getInt("isinterstitialreadypref", 0));
        assertFalse(ads.getLoadingInterstitial());
        // The 30th miss resets the count to 0 and starts a load.
        assertFalse(ads.isInterstitialReady());
        assertEquals(0, prefs.getInt("isinterstitialreadypref", -1));
        assertTrue(ads.getLoadingInterstitial());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the load finishes, the ad is ready and the count stays at 0.
        assertTrue(ads.isInterstitialReady());
        assertEquals(0, prefs.getInt("isinterstitialreadypref", -1));
    }

    @Test
    public void eachFailedLoadCountsOnceAndRetriesStopAfterFour() {
        // The app name becomes the prefix of the failure-count key below.
        ads.setAppName("com.example.game");
        String key = "com.example.gameloadinterstitialagain";
        for (int failure = 1; failure <= 5; failure++) {
            new InterstitialAdManager.AdLoadCallback().onAdFailedToLoad(new LoadAdError(3, "No fill"));
            assertEquals(failure, prefs.getInt(key, 0));
            // Failures 1 to 4 each start a new load, and the 5th does not.
            assertEquals("reload after failure " + failure, failure <= 4, ads.getLoadingInterstitial());
        }
        // After the 5th failure the shared retry flag is off.
        assertFalse(prefs.getBooleanPref("loadinterstitialagain", true));
        // A successful reload clears the count and turns the flag back on.
        ads.onInterstitialReloadSucceeded();
        assertEquals(0, prefs.getInt(key, -1));
        assertTrue(prefs.getBooleanPref("loadinterstitialagain", false));
    }
}
