/*
 * Each broadcast it receives logs a view of the LauncherSettings screen through ScreenTracker. Any
 * exception is reported as an analytics exception event under "LauncherSetting_onReceive" and is
 * not rethrown.
 */
package com.zenvania.doubleapp.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.analytics.AnalyticsManager

import app.manager.ScreenTracker

class SettingsEventReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            ScreenTracker.trackScreen(
                    ScreenTracker.Screen.LauncherSettings,
                    context
            )
        } catch (exception: Exception) {

            AnalyticsManager.instance.sendExceptionEvent(
                null,
                "LauncherSetting_onReceive",
                exception.toString()
            );
        }
    }
}
