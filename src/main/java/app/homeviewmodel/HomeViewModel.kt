/*
 * Keeps the home screen's billing, remote-config and update-check state in one ViewModel. On
 * creation it builds a billing client with itself as the purchase listener and starts the
 * connection; purchase updates flow through handlePurchase into saveSubscriptionStatus, which
 * stores the subscribed flag in AppPreferences and reports analytics events. Remote-config values
 * are copied into preferences and into InterstitialAdManager's shared fields. getAdsShowLimit and
 * fetchAdsPerDayList call each other to derive the daily ad limit from a JSON table held in
 * InterstitialAdManager.gameList. checkForAppUpdate asks the Play update manager and records
 * whether an update is available as a boolean preference.
 */
package app.homeviewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zenvania.doubleapp.AppObject
import com.zenvania.doubleapp.R
import com.zenvania.doubleapp.activity.HomeActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.ads.gameapps.AdsPerDay
import app.ads.gameapps.GameAdsList
import app.ads.gameapps.NumberPerDayList
import app.analytics.AnalyticsManager
import ads.interstitial.InterstitialAdManager
import app.manager.AppPreferences
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.HashMap

/**
 * Implements PurchasesUpdatedListener so that the billing client built in init delivers purchase
 * results to onPurchasesUpdated.
 */
class HomeViewModel : ViewModel(), PurchasesUpdatedListener {
    /**
     * Built once in init and never replaced. refreshSubscriptionStatus reads it, and
     * handlePurchase needs it to be non-null when acknowledging.
     */
    var billingClient: BillingClient? = null
        private set
    /**
     * Passed to every acknowledgePurchase call. Only a response code of 0 leads to a log call;
     * other codes are ignored.
     */
    private val acknowledgeListener = AcknowledgePurchaseResponseListener {
        if (it.responseCode == 0)
            logMessage(AppObject.instance!!, "OK")
    }

    init {

        // Pending purchases are enabled and this ViewModel is set as the listener on the builder,
        // since the client takes its purchase listener from the builder at build time.
        val builder = BillingClient.newBuilder(AppObject.instance!!).apply {
            enablePendingPurchases()
            setListener(this@HomeViewModel)
        }
        billingClient = builder.build()
        // The connection starts immediately, with a BillingStateListener given this ViewModel. The
        // client is not ready until that connection succeeds, which refreshSubscriptionStatus
        // checks through isReady.
        billingClient!!.startConnection(BillingStateListener(this))
    }

    /**
     * Maps a billing response code to its constant name for logs. A code outside the listed ones
     * yields "Unknown " followed by the number, so 42 gives "Unknown 42".
     */
    fun getBillingResponseName(responseCode: Int): String {
        return try {
            when (responseCode) {
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
                BillingClient.BillingResponseCode.OK -> "OK"
                BillingClient.BillingResponseCode.ERROR -> "ERROR"
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
                BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
                else -> "Unknown $responseCode"
            }
        } catch (e: Exception) {
            "Unknown Exception $responseCode"
        }
    }

    /**
     * Called by the billing client after a purchase flow or any change in the user's purchases.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Only an OK result with a non-null list is handled as purchases. OK with a null list
        // falls to the else branch and is reported as "OK".
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else {
            val responseCode = billingResult.responseCode
            // Failures are reported as a Billing_Result event. Unlike getBillingResponseName, this
            // sends an unlisted code as the bare number.
            sendBillingEvent(
                when (responseCode) {
                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
                    BillingClient.BillingResponseCode.OK -> "OK"
                    BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
                    BillingClient.BillingResponseCode.ERROR -> "ERROR"
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                    else -> "$responseCode"
                }
            )
        }
    }

    /**
     * The check is asynchronous and only a success listener is attached, so a failed lookup leaves
     * the stored update flag as it was.
     */
    fun checkForAppUpdate(activity: HomeActivity) {
        // Creates the manager used to check for an update.
        val appUpdateManager = AppUpdateManagerFactory.create(activity)

        // Returns a Task object, which you can use to check the details for available updates.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Stores whether an update is available.
        appUpdateInfoTask.addOnSuccessListener { onAppUpdateInfo(activity, it) }
    }

    /**
     * Formats epoch milliseconds as day-month-year followed by hours and minutes, in the default
     * locale and time zone. On any formatting error it logs and returns an empty string.
     */
    private fun formatDate(time: Long): String {
        var stringDate = ""
        try {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between callers.
            val formatter = SimpleDateFormat("dd-MM-yyyy - HH:mm")
            stringDate = formatter.format(time)
        } catch (e: Exception) {
            Log.e("HomeActivityViewModel", "getDate: $e")
        }
        return stringDate
    }

    fun logMessage(c: Context, s: String) {
    }

    /**
     * Copies ad-related remote values into preferences and InterstitialAdManager's shared fields.
     * It then derives the daily ad limit and hands the game-app list to GameAdsList.
     */
    fun applyRemoteConfig(mFirebaseRemoteConfig: FirebaseRemoteConfig) {
        val interstitalAdUnitId = mFirebaseRemoteConfig.getString("interstitial_unitid_2")
        // An empty remote value leaves the previously stored unit id untouched instead of
        // overwriting it.
        if (interstitalAdUnitId.isNotEmpty()) {
            AppPreferences.create().run {
                this.preferences?.edit()?.putString(
                    AppObject.instance!!.getString(R.string.interstitial_unitid_pref),
                    interstitalAdUnitId
                )?.commit()
            }
        }
        InterstitialAdManager.adMobEnabled = (
            mFirebaseRemoteConfig.getBoolean(
                "edmob_enable"
            )
        )
        // The remote long is narrowed with toInt, so values beyond Int range wrap.
        AppPreferences.create().preferences.edit().putInt(
            "shared_pref_show_game_ads_since_day",
            mFirebaseRemoteConfig.getLong("show_game_ads_since_day").toInt()
        ).commit()

        // Besides returning a value, getAdsShowLimit may start an asynchronous table parse that
        // later sets dailyAdLimit again from the main thread.
        InterstitialAdManager.dailyAdLimit = getAdsShowLimit(mFirebaseRemoteConfig)
        // Receives the raw version and list strings exactly as remote config returns them.
        GameAdsList.fetchGameApps(
            mFirebaseRemoteConfig.getString("game_apps_list_version"),
            mFirebaseRemoteConfig.getString("game_apps_list")
        )
    }

    /**
     * Writes the remaining remote-config switches and strings into AppPreferences. The
     * comma-separated lists are processed in a fixed order, so later steps override earlier ones.
     */
    fun applyRemoteConfigSettings(
        activity: HomeActivity,
        mFirebaseRemoteConfig: FirebaseRemoteConfig
    ) {
        val preferences = AppPreferences.create()
        preferences.preferences.edit().putString(
            "test_group",
            mFirebaseRemoteConfig.getString("test_group")
        ).commit()

        preferences.setIntPref(
            activity.getString(R.string.days_of_usage_are_more_then_pref),
            mFirebaseRemoteConfig.getLong("days_of_usage_are_more_then").toInt()
        )
        preferences.setIntPref(
            activity.getString(R.string.current_version_in_store_pref),
            mFirebaseRemoteConfig.getLong("current_version_in_store").toInt()
        )
        preferences.setBooleanPref(
            R.string.pref_key_showOfflineInterstitial,
            mFirebaseRemoteConfig.getBoolean("show_offline_interstitial")
        )
        preferences.putString(
            activity.getString(R.string.affiliate_url_pref),
            mFirebaseRemoteConfig.getString("affiliate_url")
        )
        preferences.putString(
            activity.getString(R.string.affiliate_offer_text_pref),
            mFirebaseRemoteConfig.getString("affiliate_offer_text")
        )
        preferences.setBooleanPref(
            activity.getString(R.string.show_affiliate_pref),
            mFirebaseRemoteConfig.getBoolean("show_affiliate")
        )
        preferences.setBooleanPref(
            activity.getString(R.string.send_mixpanel_events_pref),
            mFirebaseRemoteConfig.getBoolean("send_mixpanel_events")
        )

        preferences.setBooleanPref(
            activity.getString(R.string.send_analytics_exception_events_pref),
            mFirebaseRemoteConfig.getBoolean("send_analytics_exception_events")
        )
        preferences.setBooleanPref(
            activity.getString(R.string.show_webview_ads_only_on_hiden_apps),
            mFirebaseRemoteConfig.getBoolean("show_webview_ads_only_on_hiden_apps")
        )
        preferences.setBooleanPref(
            activity.getString(R.string.enable_ads_webview_ads),
            mFirebaseRemoteConfig.getBoolean("enable_ads_webview_ads")
        )
        // Each comma-separated name becomes a boolean key: spaces are removed and "pref" is
        // appended. For example, "new year, sale" sets "newyearpref" and "salepref" to true. A
        // failing token is reported and the loop continues with the next one.
        try {
            val specialEvents = mFirebaseRemoteConfig.getString("special_events")
            val tokens = specialEvents.split(",", ignoreCase = true)
            for (token in tokens) {
                try {
                    preferences.setBooleanPref(token.replace(" ", "") + "pref", true)
                } catch (e: Exception) {
                    AnalyticsManager.instance.sendExceptionEvent(
                        null,
                        "special_event_string",
                        e.toString()
                    )
                }
            }
        } catch (e: Exception) {
            AnalyticsManager.instance.sendExceptionEvent(
                null,
                "special_event_string_1",
                e.toString()
            )
        }
        // The add list runs before the remove list, so an app named in both ends up stored as
        // false.
        applyPremiumHiddenApps(
            "premium_hidden_apps",
            true,
            mFirebaseRemoteConfig
        )
        applyPremiumHiddenApps(
            "premium_hidden_apps_to_remove",
            false,
            mFirebaseRemoteConfig
        )
        try {
            val adsUrls = mFirebaseRemoteConfig.getString("ads_urls")
            // The shared list is cleared before it is refilled, so it holds only URLs from the
            // current remote value. Tokens that are empty after space removal are skipped.
            InterstitialAdManager.webViewAds.clear()
            val tokens = adsUrls.split(",", ignoreCase = true)
            for (token in tokens) {
                try {
                    val url = token.replace(" ", "")
                    if (url.isNotEmpty()) {
                        InterstitialAdManager.webViewAds.add(url)
                    }
                } catch (e: Exception) {
                    AnalyticsManager.instance.sendExceptionEvent(
                        null,
                        "ads_urls",
                        e.toString()
                    )
                }
            }
        } catch (e: Exception) {
            AnalyticsManager.instance.sendExceptionEvent(
                null,
                "ads_urls",
                e.toString()
            )
        }

        // Runs after special_events, so a name present in both lists ends up false. Failures here
        // are swallowed without any report, unlike the earlier loops.
        try {
            val specialEventstoRemoved =
                mFirebaseRemoteConfig.getString("special_events_to_removed")
            val tokensToRemoved = specialEventstoRemoved.split(",", ignoreCase = true)
            for (token in tokensToRemoved) {
                try {
                    preferences.setBooleanPref(token.replace(" ", "") + "pref", false)
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Returns how many ads may be shown per day. Unless the ignore flag is set, it first looks for
     * a table row whose day equals the stored ads-after count. A match stores that row's
     * afterXTime and returns its numberOfTime. Otherwise it triggers fetchAdsPerDayList, stores
     * the remote ads-after value and returns the remote daily count, truncated from a double.
     */
    private fun getAdsShowLimit(remoteConfig: FirebaseRemoteConfig): Int {
        if (!remoteConfig.getBoolean("ignore_ignore_number_per_day_table")) {
            val numberOfAdsShowInOneDay: Int
            val adsAfterCount =
                AppPreferences.create().getAdsAfterCount(InterstitialAdManager.appName)
            try {
                val adsPerDayList = InterstitialAdManager.gameList
                // A count at or beyond the table size skips the search entirely.
                if (adsAfterCount < adsPerDayList.size) {
                    // Search the entries around the current count for a matching day.
                    var start = adsAfterCount - 5
                    if (start < 0)
                        start = 0
                    for (i in start..start + 5) {
                        // Stops at the end of the table, since start + 5 can run past the last
                        // index.
                        if (i >= InterstitialAdManager.gameList.size)
                            break
                        if (adsAfterCount == InterstitialAdManager.gameList[i].day) {
                            AppPreferences.create().run {
                                preferences.edit()
                                    .putInt(
                                        "admob_shared_pref_ads_after_several_times",
                                        InterstitialAdManager.gameList[i].afterXTime
                                    )
                                    .commit()
                            }
                            numberOfAdsShowInOneDay =
                                InterstitialAdManager.gameList[i].numberOfTime
                            return numberOfAdsShowInOneDay
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure in the lookup is reported, and the code falls through to the
                // remote-config path below.
                AnalyticsManager.instance.sendExceptionEvent(
                    null,
                    "getNumberOfAdsShowInOneDay",
                    e.toString()
                )
            }

            val listVersion =
                remoteConfig.getString("ads_per_day_list_version")


            val adsPerDayList = remoteConfig.getString("ads_per_day_list")
            // Starts a background refresh of the table. This call does not wait for it and still
            // returns the remote-config value below.
            fetchAdsPerDayList(
                listVersion,
                adsPerDayList,
                remoteConfig
            )
        }

        // Reached when no table row matched or when the ignore flag is set. It overwrites the
        // ads-after preference with the remote value.
        AppPreferences.create().run {
            this.preferences.edit().putInt(
                "admob_shared_pref_ads_after_several_times",
                remoteConfig.getLong("admob_shows_ads_after_several_times").toInt()
            ).commit()
        }
        return remoteConfig.getDouble("admob_numberof_time_to_show_ads_in_one_day").toInt()

    }

    /**
     * For each comma-separated app name, sets appName + "premium_hidden_apps_pref" to save. For
     * example, " Notes , Chat" with save true sets "Notespremium_hidden_apps_pref" and
     * "Chatpremium_hidden_apps_pref". Empty names are skipped, and a failing token is reported
     * under "<appsName> Exception" while the rest continue.
     */
    private fun applyPremiumHiddenApps(
        appsName: String,
        save: Boolean,
        remoteConfig: FirebaseRemoteConfig
    ) {
        try {
            val preferences = AppPreferences.create()
            val premiumHiddenApps = remoteConfig.getString(appsName)
            val tokens = premiumHiddenApps.split(",", ignoreCase = true)
            for (token in tokens) {
                try {
                    val appName = token.replace(" ", "")
                    if (appName.isNotEmpty()) {
                        preferences.setBooleanPref(appName + "premium_hidden_apps_pref", save)
                    }
                } catch (e: Exception) {
                    AnalyticsManager.instance.sendExceptionEvent(
                        null,
                        "$appsName Exception",
                        e.toString()
                    )
                }
            }
        } catch (e: Exception) {
            AnalyticsManager.instance.sendExceptionEvent(
                null,
                "special_event_string_1",
                e.toString()
            )
        }

    }

    /**
     * Parses the remote ads-per-day JSON off the main thread and replaces
     * InterstitialAdManager.gameList with the result. It then recomputes the daily limit.
     */
    fun fetchAdsPerDayList(
        list_version: String,
        ads_per_day_list: String,
        frc: FirebaseRemoteConfig
    ) {
        // Subscribed users get no table refresh.
        if (AppPreferences.create()
                .getSubscriptionStatus()
        ) return
        // Skips the work when this version is already loaded and the table is non-empty. This
        // check is what stops the getAdsShowLimit call below from starting another parse.
        if (InterstitialAdManager.adsPerDayListVersion == list_version && InterstitialAdManager.gameList != null && InterstitialAdManager.gameList
                .isNotEmpty()
        ) return
        val map = HashMap<String, Any>()
        // The version is recorded before parsing finishes. A second call with the same version
        // while the table is still empty therefore starts another parse.
        InterstitialAdManager.adsPerDayListVersion = list_version
        map["list_version"] = InterstitialAdManager.adsPerDayListVersion
        try {
            // Parsing runs on the IO dispatcher; the shared table is changed only after switching
            // back to the main dispatcher.
            CoroutineScope(Dispatchers.IO).launch {
                val list = parseAdsPerDayList(ads_per_day_list)
                withContext(Dispatchers.Main) {

                    // The table is cleared even when parsing returned null, which leaves it empty.
                    InterstitialAdManager.gameList.clear()
                    if (list != null) {
                        InterstitialAdManager.gameList.addAll(list)
                    }
                    InterstitialAdManager.gameList?.run {
                        map["Ads_per_day_list_size"] = size
                        // An empty table would send getAdsShowLimit back here for another parse.
                        if (isNotEmpty()) InterstitialAdManager.dailyAdLimit = getAdsShowLimit(frc)
                    }
                    // The event carries the list version and the size of the newly filled table.
                    AnalyticsManager.instance.sendEvent(map, "Ads_per_day_list")
                }

            }
        } catch (e: Exception) {
            val params =
                hashMapOf<String, Any>("list_version" to list_version)
            AnalyticsManager.instance
                .sendEvent(params, "getAdsPerDayList")
            AnalyticsManager.instance
                .sendExceptionEvent(params, "getAdsPerDayList", e.toString())
        }
    }

    /**
     * Reads the JSON into NumberPerDayList and returns its adsPerDay list. Null input gives null
     * from Gson, and malformed JSON is reported and also yields null.
     */
    private fun parseAdsPerDayList(adsPerDayListString: String?): List<AdsPerDay>? {
        try {
            val number =
                GsonBuilder().create().fromJson<NumberPerDayList>(adsPerDayListString, NumberPerDayList::class.java)
            return number?.adsPerDay
        } catch (e: Exception) {
            AnalyticsManager.instance
                .sendExceptionEvent(null, "parsList_viewmodel", e.toString())
        }
        return null
    }

    /**
     * Only purchases whose state equals 1 mark the user as subscribed; other states are only
     * logged. Purchases not yet acknowledged are then acknowledged through the shared billing
     * client, and acknowledgeListener receives the result.
     */
    fun handlePurchase(purchase: Purchase) {

        logMessage(
            AppObject.instance!!,
            "Purchase State ${purchase.purchaseState}"
        )
        if (purchase.purchaseState == 1) {
            // The status is saved before acknowledging, so the flag is set even if the
            // acknowledgement later fails.
            saveSubscriptionStatus(true, purchase)

            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(
                        purchase.purchaseToken
                    ).build()
                billingClient!!.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    acknowledgeListener
                )
            } else {
                logMessage(AppObject.instance!!, "handUserSubScribed")
            }
        }
    }

    /**
     * Always sends the purchase event first, then updates the stored subscription flag. User
     * properties and the change event are sent only when the flag actually changes; otherwise the
     * same value is written again.
     */
    private fun saveSubscriptionStatus(
        isSubscribed: Boolean,
        purchase: Purchase?
    ) {
        try {
            sendPurchaseEvent(purchase)
            if (AppPreferences.create().getSubscriptionStatus() != isSubscribed) {
                val params = HashMap<String, Any>()
                try {
                    AppPreferences.create().setSubscriptionStatus(isSubscribed)
                    params["isSubscribed"] = isSubscribed
                    // For a null purchase, only isSubscribed is sent.
                    purchase?.run {
                        params["class"] = "HomeActivityViewModel"
                        params["orderId"] = orderId
                        params["packageName"] = packageName
                        params["productId"] = skus
                        params["purchaseState"] = purchaseState
                        params["purchaseToken"] = purchaseToken
                        params["autoRenewing"] = isAutoRenewing
                        params["acknowledged"] = isAcknowledged
                        params["acknowledged"] = orderId
                        params["purchaseTime_long"] = purchaseTime
                        params["purchaseTime"] = formatDate(purchaseTime)
                        params["open_from"] = "HomeActivityViewModel"
                    }
                } catch (e: Exception) {
                    params["isSubscribed"] = isSubscribed
                    AnalyticsManager.instance.sendExceptionEvent(
                        params,
                        "saveSubscriptionStatus_Exception",
                        e.toString()
                    )
                    AnalyticsManager.instance.sendAlwaysEvent(
                        params,
                        "SubscriptionStatusChanged"
                    )
                }
                AnalyticsManager.instance.sendUserProperties()
                AnalyticsManager.instance.sendAlwaysEvent(
                    params,
                    "SubscriptionStatusChanged"
                )
            } else
                AppPreferences.create().setSubscriptionStatus(isSubscribed)
        } catch (e: Exception) {
            val params = HashMap<String, Any>()
            params["isSubscribed"] = isSubscribed
            AnalyticsManager.instance.sendExceptionEvent(
                params,
                "saveSubscriptionStatus",
                e.toString()
            )
        }
    }

    /**
     * Tracks the purchase only when it is non-null and has a non-empty token. The token is also
     * passed separately to trackPurchase.
     */
    private fun sendPurchaseEvent(
        purchase: Purchase?
    ) {
        val params = HashMap<String, Any>()
        try {
            purchase?.run {
                if (purchaseToken.isNotEmpty()) {
                    params["class"] = "Subscription"
                    params["isSubscribed"] = true
                    params["orderId"] = orderId
                    params["packageName"] = packageName
                    params["productId"] = skus
                    params["purchaseState"] = purchaseState
                    params["purchaseToken"] = purchaseToken
                    params["autoRenewing"] = isAutoRenewing
                    params["acknowledged"] = isAcknowledged
                    params["acknowledged"] = orderId
                    params["purchaseTime_long"] = purchaseTime
                    params["purchaseTime"] = formatDate(purchaseTime)
                    params["open_from"] = "HomeActivityViewModel"
                    AnalyticsManager.instance.trackPurchase(params, purchaseToken)
                }
            }
        } catch (e: Exception) {
            params["isSubscribed"] = true
            AnalyticsManager.instance.sendExceptionEvent(
                params,
                "PurchaseEvent",
                e.toString()
            )
        }

    }

    fun logEvent(s: String) {
    }

    /**
     * Sends msg as the Billing_Response value of a Billing_Result event.
     */
    private fun sendBillingEvent(msg: String) {
        val params = HashMap<String, Any>()
        params["Billing_Response"] = msg
        params["class"] = "HomeActivityViewModel"
        AnalyticsManager.instance.sendEvent(params, "Billing_Result")
    }

    /**
     * Runs only once the client reports ready. A non-empty subscription list stores true, an empty
     * list stores false, and a null list leaves the stored flag unchanged. Purchase states are not
     * checked here.
     */
    fun refreshSubscriptionStatus() {
        billingClient?.run {
            if (isReady) {
                // queryPurchases returns its result directly rather than through a callback, so
                // the check finishes within this call.
                val querySubsResult = billingClient!!.queryPurchases(BillingClient.SkuType.SUBS)
                querySubsResult.purchasesList?.let { result ->
                    if (result.size > 0)
                        for (purchase: com.android.billingclient.api.Purchase in result) {
                            // The same value is written once per purchase; a single write would
                            // give the same outcome.
                            AppPreferences.create().setSubscriptionStatus(true)
                        }
                    else
                        AppPreferences.create().setSubscriptionStatus(false)
                }
            }
        }
    }

    /**
     * Any availability other than UPDATE_AVAILABLE, including an update already in progress,
     * stores false.
     */
    private fun onAppUpdateInfo(activity: HomeActivity, it: AppUpdateInfo) {
        AppPreferences.create().run {
            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                setBooleanPref(
                    activity.resources.getString(R.string.is_update_available_prf),
                    true
                )
            } else {
                setBooleanPref(
                    activity.resources.getString(R.string.is_update_available_prf),
                    false
                )
            }

        }
    }
}
