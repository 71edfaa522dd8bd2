/*
 * Accepts broadcasts and does nothing with them, since onReceive has an empty body.
 */
package com.zenvania.doubleapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceAdminReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
