/*
 * Decides on each app launch whether to show a full-screen ad, and keeps one AdMob interstitial
 * loaded for that purpose, using per-app counters held in preferences. showAdOnLaunch is the entry
 * point: it counts the launch and checks it against a launch frequency and a daily cap. It then
 * shows the loaded ad, hands over to the activity's web-view task, opens
 * CostumeInterstitialActivity, or ends the flow through the listener. The full-screen callback and
 * the two end handlers reset the per-app counters, while AdLoadCallback fills interstitialAd and
 * retries failed loads a limited number of times. The listener is set by showAdOnLaunch only when
 * an ad is due, so every path that calls it depends on that call having run first.
 */
package ads.interstitial

import android.content.Intent
import android.content.SharedPreferences
import app.analytics.AnalyticsManager
import app.ads.gameapps.AdsPerDay
import app.ads.gameapps.AggregatedDataForTimePeriod
import app.ads.gameapps.GameAdsList
import app.ads.gameapps.OnInterstitialAdEndListener
import app.manager.AppPreferences
import com.zenvania.doubleapp.AppObject
import com.zenvania.doubleapp.R
import com.zenvania.doubleapp.activity.CostumeInterstitialActivity
import com.zenvania.doubleapp.activity.HomeActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import androidx.preference.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

object InterstitialAdManager {
    /**
     * Set true when showAdOnLaunch starts; cleared when the AdMob ad is dismissed or fails to
     * show, and when showAdOnLaunch ends without starting any ad.
     */
    var adFlowActive = false
    /**
     * Gates the whole launch flow in showAdOnLaunch and is copied into analytics events; nothing
     * in this object assigns it.
     */
    var adMobEnabled = false
    /**
     * Daily cap on ads for a launch with no GameAdsList entry; a listed app uses its own xTimeDay
     * instead.
     */
    var dailyAdLimit = 0
    var adsPerDayListVersion = "ads_per_day_list_version"
    var appHidden = false
    /**
     * The single loaded ad; null means none is ready. It is cleared when a load starts and after
     * the ad is dismissed or fails to show.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Per-package settings from GameAdsList; when present they replace the frequency and the daily
     * cap used in showAdOnLaunch.
     */
    var gameAdConfig: AggregatedDataForTimePeriod? = null
    /**
     * Assigned only in showAdOnLaunch when an ad is due; the dismiss and fail callbacks and both
     * end handlers call it, so they rely on that assignment having happened.
     */
    lateinit var onInterstitialAdEndListener: OnInterstitialAdEndListener
    val featureFlagsName = "AdMobFeatureFlags"
    /**
     * Attached to the ad right before it is shown, so these handlers run only for ads started by
     * showAdOnLaunch.
     */
    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            logEvent("InterstitialAdClosed")
            adFlowActive = false
            onInterstitialAdEndListener.onAdEnd()
            // A shown interstitial cannot be reused, and ensureInterstitialLoaded only loads while
            // the slot is null, so the reference must be dropped first.
            interstitialAd = null
            ensureInterstitialLoaded()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            // An ad that could not be shown ends the flow like a dismissed one and is replaced.
            adFlowActive = false
            onInterstitialAdEndListener.onAdEnd()
            interstitialAd = null
            ensureInterstitialLoaded()
        }

        // Counts the display: the app's launch counter goes back to 0 so the frequency starts
        // over, today's ad count grows by one, the lifetime counter moves on, and the reload-retry
        // state is reset.
        override fun onAdShowedFullScreenContent() {
            val adsAfterCount = AppPreferences.create().getAdsAfterCount(appName)
            AppPreferences.create().setAdsShownCount(0, appName)
            AppPreferences.create().setAdsAfterCount(adsAfterCount + 1, appName)
            countUp()
            logEvent("AdMob_Interstitial_onAdOpened")
            onInterstitialReloadSucceeded()
        }
    }
    /**
     * Keeps loadInterstitial from sending a second request; cleared by both load callbacks, and by
     * showAdOnLaunch when the package changes.
     */
    var loadingInterstitial = false
    var adsShownCount = 0
    val gameList = ArrayList<AdsPerDay>()
    /**
     * A non-empty list is one of the conditions for handing the ad slot to the activity's web-view
     * task.
     */
    val webViewAds = ArrayList<String>()
    /**
     * Package of the launch being handled and the key for per-app preferences; it keeps the
     * default "app_name" until the first launch, and privacyAwareAppName reports that default
     * unchanged.
     */
    var appName = "app_name"

    /**
     * Reports the counters behind one show decision. Count_total_val adds back the launches used
     * by earlier ads: counter 2, required 5 and days 1 give 2 + 5 × 1 = 7. Reading
     * isInterstitialReady here also counts a miss when no ad is loaded.
     */
    fun logAdsCounter(counter: Int, days: Int, required: Int, shouldShow: Boolean) {
        val params = HashMap<String, Any?>()
        params["app_name"] = privacyAwareAppName
        params["Count_val"] = counter
        params["CounterOfUsesDays"] = AppPreferences.create().updateDailyUsage()
        params["Count_total_val"] = counter + required * days
        params["Count_The_Number_Of_TimeInDay"] = days
        params["isInterstitialReady"] = isInterstitialReady
        params["isAdMobEnable"] = adMobEnabled
        params["Need_To_Show_Interstitial"] = shouldShow
        params["Unit_Id"] = if (interstitialAd == null || interstitialAd!!.adUnitId == null) "null" else interstitialAd!!.adUnitId
        AnalyticsManager.instance.sendEvent(params, "ads_counter")
    }

    /**
     * Adds one to the lifetime ad count stored under counter_pref1. When the in-memory count is 0
     * it is first read from preferences and no event is sent. Otherwise a new count of at most 10
     * is sent once as user_saw_N_ads; for example, 3 becomes 4 and sends user_saw_4_ads. A null
     * preferences object leaves the count at 0.
     */
    fun countUp() {
        try {
            val pref = preferences
            if (adsShownCount == 0) {
                if (pref != null) {
                    adsShownCount = pref.getInt("counter_pref1", 0)
                    adsShownCount++
                }
            } else {
                adsShownCount++
                if (adsShownCount <= 10) {
                    val params = HashMap<String, Any?>()
                    params["app_name"] = privacyAwareAppName
                    params["isAppHidden"] = appHidden
                    AnalyticsManager.instance.sendFirstTimeEvent(params, "user_saw_" + adsShownCount + "_ads")
                }
            }
            pref?.edit()?.putInt("counter_pref1", adsShownCount)?.apply()
        } catch (e: Exception) {
            AnalyticsManager.instance.sendExceptionEvent(null, "CountUp", e.toString())
        }
    }

    /**
     * Returns appName only when AppState.isFirstLaunch is true and the privacy-policy preference
     * is set, or while appName is still the default; in every other case the fixed name
     * app_name_Privet is reported instead.
     */
    val privacyAwareAppName: String
        get() {
            val privacyAccepted = AppState.isFirstLaunch &&
                    PreferenceManager.getDefaultSharedPreferences(AppObject.instance).getBoolean(AppObject.instance.resources.getString(R.string.privacy_policy_agreed), false)
            return if (!privacyAccepted && appName != "app_name") {
                "app_name_Privet"
            } else appName
        }

    val preferences: SharedPreferences?
        get() = PreferenceManager.getDefaultSharedPreferences(AppObject.instance)

    /**
     * Starts one AdMob load for the unit id in the interstitial_id_pro resource, with the result
     * arriving in AdLoadCallback; while loadingInterstitial is set, no second request is made.
     */
    fun loadInterstitial() {
        val adRequest = AdRequest.Builder().build()
        val adUnitId = AppObject.instance.resources.getString(R.string.interstitial_id_pro)
        interstitialAd = null
        if (!loadingInterstitial) {
            prepareAdEvent("loadinterstitial_start")
            loadingInterstitial = true
            InterstitialAd.load(AppObject.instance, adUnitId, adRequest, AdLoadCallback())
        }
    }

    class AdLoadCallback : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            // Cleared before logAdLoadFailure, because its retry goes through loadInterstitial,
            // whose guard would otherwise skip the new request.
            loadingInterstitial = false
            val failParams = HashMap<String, Any?>()
            failParams["app_name"] = privacyAwareAppName
            try {
                failParams["AdMobErrorMessage"] = loadAdError.message
                failParams["AdMobErrorCode"] = loadAdError.code
                failParams["AdMobErrorToString"] = loadAdError.toString()
                // Holds the value before the retry counter moves; logAdLoadFailure later replaces
                // it with the incremented one.
                failParams["try_loading_again"] = AppPreferences.create().getInt(loadAgainKey, 0)
                failParams["isAdMobEnable"] = adMobEnabled
                failParams["Unit_Id"] = if (interstitialAd == null || interstitialAd!!.adUnitId == null) "null" else interstitialAd!!.adUnitId
            } catch (e: Exception) {
                AnalyticsManager.instance.sendExceptionEvent(null, "onAdFailedToLoad_Exception_Event", e.toString())
            }
            logAdLoadFailure(loadAdError, failParams)
            prepareAdEvent("loadinterstitial_failedtoload")
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            interstitialAd = ad
            val loadParams = HashMap<String, Any?>()
            loadParams["app_name"] = privacyAwareAppName
            loadParams["isAdMobEnable"] = adMobEnabled
            loadParams["Unit_Id"] = if (interstitialAd == null || interstitialAd!!.adUnitId == null) "null" else interstitialAd!!.adUnitId
            logLoadingStatus("Loaded", loadParams)
            prepareAdEvent("loadinterstitial_loaded")
            loadingInterstitial = false
        }
    }

    fun logEvent(eventName: String) {
        val params = HashMap<String, Any?>()
        params["app_name"] = privacyAwareAppName
        params["isAppHidden"] = appHidden
        params["isAdMobEnable"] = adMobEnabled
        params["Unit_Id"] = if (interstitialAd == null || interstitialAd!!.adUnitId == null) "null" else interstitialAd!!.adUnitId
        AnalyticsManager.instance.sendEvent(params, eventName)
    }

    /**
     * Handles one launch of packageName. Every path either calls listener.onAdEnd before
     * returning, or stores the listener so that the ad, the web-view task or the offline activity
     * can end the flow later.
     */
    fun showAdOnLaunch(listener: OnInterstitialAdEndListener, packageName: String, activity: HomeActivity, hiddenApp: Boolean) {
        appHidden = hiddenApp
        try {
            val pref = preferences
            if (pref != null) {
                // Reloads the lifetime count so that countUp continues from the stored value.
                adsShownCount = pref.getInt("counter_pref1", 0)
            }
        } catch (e: Exception) {
            AnalyticsManager.instance.sendExceptionEvent(null, "setAdsCount", e.toString())
        }
        adFlowActive = true
        var shouldFinish: Boolean
        // Compared before appName is overwritten; a new package clears the load guard, so a load
        // can start for it even while an earlier request is unanswered.
        if (appName != packageName) {
            loadingInterstitial = false
        }
        appName = packageName
        // Subscribed users, and launches while the AdMob switch is off, skip everything and end
        // the flow at once.
        if (adMobEnabled && !AppPreferences.create().subscriptionStatus) {
            gameAdConfig = GameAdsList.getGameApp(packageName)
            val launchParams = HashMap<String, Any?>()
            launchParams["app_name"] = privacyAwareAppName
            launchParams["gameListSize"] = GameAdsList.count
            launchParams["isAppHidden"] = hiddenApp
            launchParams["list_version"] = GameAdsList.listVersion
            launchParams["isInterstitialReady"] = isInterstitialReady
            launchParams["adsAfterSeveralTimes"] = AppPreferences.create().preferences.getInt("admob_shared_pref_ads_after_several_times", 5)
            launchParams["isAdMobEnable"] = adMobEnabled
            launchParams["Unit_Id"] = if (interstitialAd == null || interstitialAd!!.adUnitId == null) "null" else interstitialAd!!.adUnitId
            // The flag is false after a failed load was retried and before any ad has been shown,
            // so each launch in that state asks for an ad again.
            if (!AppPreferences.create().getBooleanPref("loadinterstitialagain", true)) {
                ensureInterstitialLoaded()
            }
            // Only packages with a GameAdsList entry, plus the one fixed package id, take part in
            // the counting below; any other package only logs launch_app_ads and ends.
            if (gameAdConfig != null || packageName == "com.zenvania.doubleapp") {
                shouldFinish = false
                launchParams["isTheAppOnTheList"] = true
                try {
                    launchParams["Count_val"] = AppPreferences.create().getAdsShownCount(appName)
                    launchParams["Count_The_Number_Of_TimeInDay"] = AppPreferences.create().getAdsAfterCount(appName)
                } catch (e: Exception) {
                }
                AnalyticsManager.instance.sendEvent(launchParams, "launch_app_ads")
                try {
                    val prefs = AppPreferences.create()
                    val adsAfterCount = prefs.getAdsAfterCount(appName)
                    val shownCount = prefs.getAdsShownCount(appName)
                    val today = Calendar.getInstance().time
                    // Dates are compared as day and month only; a different stored value, or none,
                    // means this is the first launch of a new day.
                    val dateFormat = SimpleDateFormat("dd-MM")
                    val lastLaunchDate = preferences?.getString("admob_ads_date", "")
                    if (dateFormat.format(today) == lastLaunchDate) {
                        // This launch is counted before the check, so with frequency 5 the fifth
                        // launch since the last ad gives 5 - 5 = 0 and qualifies.
                        val updatedShownCount = shownCount + 1
                        prefs.setAdsShownCount(updatedShownCount, appName)
                        var frequency = prefs.preferences.getInt("admob_shared_pref_ads_after_several_times", 5)
                        var dailyLimit = dailyAdLimit
                        val gameConfig = gameAdConfig
                        if (gameConfig != null) {
                            frequency = gameConfig.everyXTimes.toInt()
                            // A listed app gets cap 0, so no ads, until updateDailyUsage reaches
                            // shared_pref_show_game_ads_since_day; after that its xTimeDay
                            // applies. For example, everyXTimes 3 and xTimeDay 2 allow two ads a
                            // day, each on the third launch after the previous one.
                            dailyLimit = if (AppPreferences.create().updateDailyUsage() >= prefs.preferences.getInt("shared_pref_show_game_ads_since_day", 0)) {
                                gameConfig.xTimeDay.toInt()
                            } else {
                                0
                            }
                        }
                        // Show once enough launches have passed and the daily limit is not reached
                        val shouldShow = frequency - updatedShownCount <= 0 && adsAfterCount < dailyLimit
                        logAdsCounter(updatedShownCount, adsAfterCount, frequency, shouldShow)
                        // Evaluated only for its side effect: with no ad loaded, it counts a miss
                        // and may start a reload.
                        isInterstitialReady
                        if (shouldShow) {
                            onInterstitialAdEndListener = listener
                            AppPreferences.create().setBooleanPref("on_interstitial_reload_new", true)
                            // The web-view path needs its preference turned on, at least one entry
                            // in webViewAds, and either a hidden app or the hidden-apps-only
                            // preference turned off, which defaults to on.
                            if (AppPreferences.create().getBooleanPref(activity.resources.getString(R.string.enable_ads_webview_ads), false) && webViewAds.size > 0 && (hiddenApp || !AppPreferences.create().getBooleanPref(activity.resources.getString(R.string.show_webview_ads_only_on_hiden_apps), true))) {
                                activity.scheduleTasks()
                            } else if (interstitialAd != null) {
                                // The callback must be attached before show, so that dismissal or
                                // failure ends the flow and starts a reload.
                                interstitialAd!!.fullScreenContentCallback = fullScreenCallback
                                interstitialAd!!.show(activity)
                            } else {
                                // With nothing loaded, a load is requested for a later launch, and
                                // this launch either opens CostumeInterstitialActivity with
                                // open_app set or ends right away.
                                ensureInterstitialLoaded()
                                if (AppPreferences.create().shouldShowOfflineInterstitial()) {
                                    val intent = Intent(activity, CostumeInterstitialActivity::class.java)
                                    intent.putExtra("open_app", true)
                                    activity.startActivity(intent)
                                } else {
                                    onInterstitialAdEndListener.onAdEnd()
                                }
                            }
                            shouldFinish = false
                        } else {
                            shouldFinish = true
                        }
                    } else {
                        // On the first launch of a new day, the retry counter and today's counters
                        // start over, and this launch counts as launch 1 with no ad shown.
                        val prefs = AppPreferences.create()
                        prefs.setIntPref(loadAgainKey, 0)
                        ensureInterstitialLoaded()
                        val previousDayLaunches = prefs.getAdsShownCount(appName)
                        prefs.setAdsShownCount(1, appName)
                        prefs.setAdsAfterCount(0, appName)
                        val editor = preferences?.edit()
                        // commit writes synchronously, so the new date is stored before the next
                        // launch compares against it.
                        editor?.putString("admob_ads_date", dateFormat.format(today))?.commit()
                        // An empty stored date means no earlier day was recorded, so there is no
                        // previous-day count to report.
                        if (lastLaunchDate != "") {
                            val logParams = HashMap<String, Any?>()
                            logParams["date"] = lastLaunchDate!!
                            logParams["app_name"] = privacyAwareAppName
                            logParams["number_of_time_the_calculate_lunched"] = previousDayLaunches
                            logParams["isAdMobEnable"] = adMobEnabled
                            AnalyticsManager.instance.sendEvent(logParams, "calculate_or_app_game_lunched_counter")
                        }
                        shouldFinish = true
                    }
                } catch (e: Exception) {
                    // Any failure in the counting is reported and treated as no ad, which ends the
                    // flow.
                    val errorParams = HashMap<String, Any?>()
                    errorParams["class_name"] = InterstitialAdManager::class.java.name
                    errorParams["app_name"] = privacyAwareAppName
                    errorParams["exception_massage"] = e.toString()
                    errorParams["isAdMobEnable"] = adMobEnabled
                    AnalyticsManager.instance.sendExceptionEvent(errorParams, InterstitialAdManager::class.java.name, e.toString())
                    shouldFinish = true
                }
                if (shouldFinish) {
                    adFlowActive = false
                    listener.onAdEnd()
                }
                // Returns here so that the listener is not called a second time at the end of the
                // method.
                return
            }
            launchParams["isTheAppOnTheList"] = false
            AnalyticsManager.instance.sendEvent(launchParams, "launch_app_ads")
            adFlowActive = false
        } else {
            adFlowActive = false
        }
        listener.onAdEnd()
    }

    /**
     * Does the same counter bookkeeping as onAdShowedFullScreenContent for an ad shown outside
     * AdMob, then ends the flow; it leaves the reload-retry state untouched. Errors, including an
     * unset listener, are reported rather than thrown.
     */
    fun onOfflineAdsEnd() {
        try {
            val adsAfterCount = AppPreferences.create().getAdsAfterCount(appName)
            AppPreferences.create().setAdsShownCount(0, appName)
            AppPreferences.create().setAdsAfterCount(adsAfterCount + 1, appName)
            countUp()
            onInterstitialAdEndListener.onAdEnd()
        } catch (e: Exception) {
            AnalyticsManager.instance.sendExceptionEvent(null, "offlineAdsEnd", e.toString())
        }
    }

    /**
     * Completes the failure event; a null error leaves the placeholder text. Because
     * retryLoadInterstitial runs here, logging a failure also raises the retry counter and may
     * start the next load.
     */
    fun logAdLoadFailure(loadAdError: AdError?, failParams: HashMap<String, Any?>) {
        failParams["AdMobErrorToString"] = "tmp_AdMobErrorToString"
        failParams["app_name"] = privacyAwareAppName
        if (loadAdError != null) {
            failParams["AdMobErrorMessage"] = loadAdError.message
            failParams["AdMobErrorCode"] = loadAdError.code
            failParams["AdMobErrorToString"] = loadAdError.toString()
        }
        failParams["loadInterstitialAgain"] = retryLoadInterstitial()
        failParams["try_loading_again"] = AppPreferences.create().getInt(loadAgainKey, 0)
        failParams["isAdMobEnable"] = adMobEnabled
        failParams["Unit_Id"] = if (interstitialAd == null || interstitialAd!!.adUnitId == null) "null" else interstitialAd!!.adUnitId
        logLoadingStatus("FailedToLoad", failParams)
    }

    // Only fills in the parameters; nothing is sent from here.
    fun logLoadingStatus(statusValue: String, eventMap: HashMap<String, Any?>?) {
        var eventMap = eventMap
        if (eventMap == null) {
            eventMap = HashMap()
        }
        eventMap["app_name"] = privacyAwareAppName
        eventMap["Loading_status"] = statusValue
        eventMap["Unit_Id"] = if (interstitialAd == null || interstitialAd!!.adUnitId == null) "null" else interstitialAd!!.adUnitId
        eventMap["isAdMobEnable"] = adMobEnabled
    }

    // Builds the event parameters without sending them.
    private fun prepareAdEvent(eventName: String) {
        val params = HashMap<String, Any?>()
        params["app_name"] = privacyAwareAppName
        params["isAdMobEnable"] = adMobEnabled
        params["Unit_Id"] = if (interstitialAd == null || interstitialAd!!.adUnitId == null) "null" else interstitialAd!!.adUnitId
    }

    /**
     * Per-app key for the retry counter; for example, appName com.example.game gives
     * com.example.gameloadinterstitialagain.
     */
    val loadAgainKey: String
        get() {
            return appName + "loadinterstitialagain"
        }

    /**
     * Reading this has side effects. Each read while no ad is loaded raises a stored miss counter,
     * and the 30th such read resets it to 0 and requests a load. Reads while an ad is loaded leave
     * the counter unchanged.
     */
    val isInterstitialReady: Boolean
        get() {
            if (interstitialAd == null) {
                AppPreferences.create().setIntPref("isinterstitialreadypref", AppPreferences.create().getInt("isinterstitialreadypref", 0) + 1)
                if (AppPreferences.create().getInt("isinterstitialreadypref", 0) >= 30) {
                    AppPreferences.create().setIntPref("isinterstitialreadypref", 0)
                    ensureInterstitialLoaded()
                }
                return false
            }
            return true
        }

    /**
     * Called only when the slot is empty, so a loaded ad is never replaced by a new request.
     */
    fun ensureInterstitialLoaded() {
        if (interstitialAd == null) {
            loadInterstitial()
        }
    }

    /**
     * The per-app counter allows reloads while it is at most 4. logAdLoadFailure calls this once
     * per failed load. It goes back to 0 on a new day or when an ad is shown.
     */
    fun retryLoadInterstitial(): Boolean {
        val key = loadAgainKey
        AppPreferences.create().setIntPref(key, AppPreferences.create().getInt(key, 0) + 1)
        // On the fifth failure since the last reset the counter reaches 5 and no reload is made.
        // The flag set here tells showAdOnLaunch and onInterstitialReloadSucceeded that a retry is
        // pending.
        if (AppPreferences.create().getInt(key, 0) <= 4) {
            AppPreferences.create().setBooleanPref("loadinterstitialagain", false)
            ensureInterstitialLoaded()
            return true
        }
        return false
    }

    /**
     * Runs when an ad is shown: it reports a reload success only if a retry had been made, then
     * clears both the per-app retry counter and the retry flag.
     */
    fun onInterstitialReloadSucceeded() {
        if (!AppPreferences.create().getBooleanPref("loadinterstitialagain", true)) {
            logEvent("InterstitialAd_Reload_Succeeded")
        }
        AppPreferences.create().setIntPref(loadAgainKey, 0)
        AppPreferences.create().setBooleanPref("loadinterstitialagain", true)
    }

    /**
     * Same bookkeeping as onOfflineAdsEnd for the costume ad, plus an opened event; the end goes
     * to the listener stored by showAdOnLaunch.
     */
    fun onCostumeAdsEnd() {
        try {
            val adsAfterCount = AppPreferences.create().getAdsAfterCount(appName)
            AppPreferences.create().setAdsShownCount(0, appName)
            AppPreferences.create().setAdsAfterCount(adsAfterCount + 1, appName)
            countUp()
            logEvent("Costume_Interstitial_onAdOpened")
            onInterstitialAdEndListener.onAdEnd()
        } catch (e: Exception) {
            AnalyticsManager.instance.sendExceptionEvent(null, "offlineAdsEnd", e.toString())
        }
    }
}
