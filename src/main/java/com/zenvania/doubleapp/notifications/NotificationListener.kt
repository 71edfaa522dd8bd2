package com.zenvania.doubleapp.notifications

import android.content.Intent
import android.service.notification.NotificationListenerService

/**
 * The notification-listener service whose access the app asks for. Once the access is granted and
 * the service connects, it sends BROADCAST_ACTION, which LauncherSetting listens for.
 */
class NotificationListener : NotificationListenerService() {
    override fun onListenerConnected() {
        super.onListenerConnected()
        sendBroadcast(Intent(BROADCAST_ACTION))
    }

    companion object {
        const val BROADCAST_ACTION = "com.zenvania.doubleapp.notifications.LISTENER_CONNECTED"
    }
}
