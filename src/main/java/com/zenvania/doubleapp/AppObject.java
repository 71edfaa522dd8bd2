/*
 * Runs once when the process starts: it stores itself in the static instance field, then starts
 * AppsFlyer tracking with a listener whose callbacks are all empty, and reports that start through
 * AnalyticsManager.
 */
package com.zenvania.doubleapp;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import app.analytics.AnalyticsManager;

import java.util.Map;

public class AppObject extends Application {

    /**
     * Null until the platform calls onCreate, so code that runs earlier sees null here.
     */
    public static AppObject instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Every callback has an empty body, so conversion and attribution results arrive but are
        // discarded.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }
            @Override
            public void onConversionDataFail(String errorMessage) {}
            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {}
            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };

        String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
        // init takes the key and listener before startTracking is called on the same shared
        // instance.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);
        AnalyticsManager.instance.sendEvent(null, "AppsFlayer_start_Tracking");
        /**
         * Set isDebug to false in order to disable AppsFlyer logging
         */
        AppsFlyerLib.getInstance().setDebugLog(false);
    }
}
