package app.analytics

import android.util.Log
import app.manager.AppPreferences
import com.zenvania.doubleapp.AppObject
import com.zenvania.doubleapp.R

/**
 * The app's analytics events. No analytics service is linked into this build, so each event is
 * written to the device log under the tag "Analytics"; the app's own rules still hold: a first-time
 * event goes out once per name, and exception events only while their remote switch is on.
 */
object AnalyticsManager {
    @JvmField
    val instance = this

    private const val TAG = "Analytics"

    private fun preferences(): AppPreferences? = if (AppObject.instance == null) null else AppPreferences.create()

    @JvmStatic
    fun sendEvent(params: Map<String, *>?, name: String) {
        Log.i(TAG, if (params.isNullOrEmpty()) name else "$name $params")
    }

    /** Sent whatever the event switches say; the detail, when given, travels with the event. */
    @JvmStatic
    @JvmOverloads
    fun sendAlwaysEvent(params: Map<String, *>?, name: String, detail: String? = null) {
        val all = HashMap<String, Any?>(params ?: emptyMap<String, Any?>())
        if (detail != null) all["detail"] = detail
        sendEvent(all, name)
    }

    /** Sent only the first time an event of that name is asked for on this install. */
    @JvmStatic
    fun sendFirstTimeEvent(params: Map<String, *>?, name: String) {
        val preferences = preferences() ?: return
        val key = "first_time_event_$name"
        if (preferences.getBooleanPref(key, false)) return
        preferences.setBooleanPref(key, true)
        sendEvent(params, name)
    }

    /** Sent only while the remote switch for exception events is on. */
    @JvmStatic
    fun sendExceptionEvent(params: Map<String, *>?, name: String, error: String?) {
        val preferences = preferences() ?: return
        if (!preferences.getBooleanPref(preferences.context.getString(R.string.send_analytics_exception_events_pref), false)) return
        val all = HashMap<String, Any?>(params ?: emptyMap<String, Any?>())
        all["exception"] = error
        sendEvent(all, name)
    }

    /** One event for each entry, naming the entry's key under paramName and its value as label. */
    @JvmStatic
    fun sendEachKeyAsEvent(entries: Map<String, *>, name: String, paramName: String) {
        for ((key, value) in entries) sendEvent(mapOf(paramName to key, "label" to value), name)
    }

    @JvmStatic
    fun sendUserProperties() {
        val context = AppObject.instance ?: return
        val preferences = AppPreferences.create()
        logUserProperties(
            hashMapOf("user_type" to AppPreferences.getUserType(context), "subscribed" to preferences.subscriptionStatus),
            "user_properties"
        )
    }

    @JvmStatic
    fun logUserProperties(properties: Map<String, *>?, name: String) {
        Log.i(TAG, "user properties $name ${properties ?: emptyMap<String, Any?>()}")
    }

    @JvmStatic
    fun logCategory(category: String) {
        Log.d(TAG, "category $category")
    }

    @JvmStatic
    fun trackAction(screen: String, action: String) {
        sendEvent(mapOf("screen" to screen, "action" to action), "action")
    }

    @JvmStatic
    fun trackScreenView(screen: String) {
        sendEvent(mapOf("screen" to screen), "screen_view")
    }

    @JvmStatic
    fun trackPurchase(params: Map<String, *>?, purchaseToken: String?) {
        val all = HashMap<String, Any?>(params ?: emptyMap<String, Any?>())
        all["purchase_token"] = purchaseToken
        sendAlwaysEvent(all, "purchase")
    }

    @JvmStatic
    fun trackUserDeletion(params: Map<String, *>?) {
        sendAlwaysEvent(params, "user_deletion")
    }

    @JvmStatic
    fun setEmail(email: String) {
        logUserProperties(mapOf("email" to email), "email")
    }
}
