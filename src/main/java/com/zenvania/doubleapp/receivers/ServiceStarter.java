package com.zenvania.doubleapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvania.doubleapp.lock_screen.LockScreenService;

/**
 * Starts the lock overlay service, whatever the action. HomeActivity registers it for the screen
 * turning off.
 */
public class ServiceStarter extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, LockScreenService.class));
    }
}
