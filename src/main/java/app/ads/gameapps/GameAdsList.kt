/*
 * Keeps one game app list, parsed from a JSON string, with a map keyed by each entry's appId for
 * lookups. fetchGameApps skips all work when the version matches and both collections hold
 * entries. Otherwise it parses on an IO coroutine and then, on Main, clears and refills gameApps
 * and appsByName together before reporting the new count to AnalyticsManager.
 */
package app.ads.gameapps

import app.analytics.AnalyticsManager
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GameAdsList {
    var listVersion: String = "0"
    val gameApps: ArrayList<AggregatedDataForTimePeriod> = ArrayList()
    private val appsByName: HashMap<String, AggregatedDataForTimePeriod> = HashMap()

    /**
     * This is the map size, so entries that share an appId count once and the value can be lower
     * than gameApps.size.
     */
    val count: Int
        get() = appsByName.size

    fun fetchGameApps(listVersion: String, appsList: String) {
        // Both collections must be non-empty for the early return, so a version whose parse
        // produced no entries is parsed again on every call.
        if (this.listVersion == listVersion && gameApps.isNotEmpty() && appsByName.size > 0) {
            return //the list still the same no need to updating
        }
        val map: HashMap<String, Any> = HashMap()
        val METHOD_STEP_TRACK = "GetGameAdsList"
        // The version is recorded here, before parsing has started or succeeded.
        this.listVersion = listVersion
        map["list_version"] = listVersion
        // On success this is overwritten with the list size before the event is sent. The failure
        // path builds its own map without this key.
        map["game_apps"] = -111
        // Parsing runs on IO, so this method returns before the list changes. Until the Main
        // block runs, getGameApp still returns the previous entries. A parse failure is caught
        // inside the coroutine and reported.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val tracks =
                        parseGameApps(appsList)
                withContext(Dispatchers.Main) {
                    gameApps.clear()
                    appsByName.clear()
                    // A null result, for example from blank input or a missing list field, leaves
                    // both collections empty.
                    if (tracks != null) {
                        gameApps.addAll(tracks)
                    }
                    for (track in gameApps) {
                        // A later entry with the same appId replaces the earlier one in the map,
                        // while gameApps keeps both.
                        appsByName[track.appId] = track
                    }
                    map["game_apps"] = gameApps.size
                    AnalyticsManager.sendEvent(map, METHOD_STEP_TRACK)
                }
            } catch (e: Exception) {
                val failureParams = HashMap<String, Any>()
                failureParams["list_version"] = listVersion
                AnalyticsManager.sendEvent(failureParams, METHOD_STEP_TRACK)
                AnalyticsManager.sendExceptionEvent(failureParams, METHOD_STEP_TRACK, e.toString())
            }
        }
    }

    /**
     * Builds a new Gson for each call and reads the whole string as one AppGame. Malformed JSON
     * throws, and fetchGameApps catches it; a null AppGame gives null.
     */
    fun parseGameApps(appsJson: String): List<AggregatedDataForTimePeriod>? {
        val gson = GsonBuilder().create()
        val data = gson.fromJson(appsJson, AppGame::class.java)
        return data?.aggregatedDataForTimePeriod
    }

    /**
     * The lookup key is each entry's appId. Returns null before the first successful fetch and for
     * unknown ids.
     */
    fun getGameApp(appName: String): AggregatedDataForTimePeriod? {
        return appsByName[appName]
    }
}
