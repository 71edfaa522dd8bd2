/*
 * Runs at launch ahead of the home screen: it starts an install-referrer lookup, hides a settings
 * entry on the first run, then opens HomeActivity and finishes itself. The referrer lookup is
 * asynchronous, so its result and any failure are reported through AnalyticsManager after the
 * activity has moved on. Every failure path of the lookup sends an event, and an error raised
 * while sending it is ignored. Preferences are read from the default store, while the intro flag
 * is written to a separate "app" store.
 */
package com.zenvania.doubleapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import app.analytics.AnalyticsManager;
import app.manager.AppPreferences;
import app.model.AppInfo;
import com.zenvania.doubleapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OnBoardActivity extends AppCompatActivity
{
    //region Methods

    public final void openHomeActivity()
    {
        // The show-intro flag goes into the "app" preferences file, not the default preferences
        // that onCreate reads.
        SharedPreferences shp = getSharedPreferences("app", MODE_PRIVATE);
        shp.edit().putBoolean(getResources().getString(R.string.pref_key__show_intro), false).apply();
        Intent startIntent = new Intent(this, HomeActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(startIntent);
        // finish removes this activity, so pressing Back on the home screen does not return here.
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Referrer tracking starts first because its answer comes later on a callback; the steps
        // below run without waiting for it.
        super.onCreate(savedInstanceState);

        startReferrerTracking();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The flag is saved before the list is written, so this block runs at most once per
        // install, even when getComponentName turns out null.
        if (preferences != null && !preferences.getBoolean(getResources().getString(R.string.pref_key__add_setting_app_to_hidden_app), false))
        {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(getResources().getString(R.string.pref_key__add_setting_app_to_hidden_app), true);
            // commit writes synchronously, so the flag is stored before the activity finishes.
            edit.commit();

            // The list given to setHiddenApps holds only the settings entry.
            ArrayList<String> hiddenApps = new ArrayList<String>();
            AppInfo settingApp = new AppInfo();
            // className and label take the same string resource; only packageName comes from its
            // own resource.
            settingApp.className = getResources().getString(R.string.setting_app);
            settingApp.label = getResources().getString(R.string.setting_app);
            settingApp.packageName = getResources().getString(R.string.new_setting_app_packageName);
            // When getComponentName is null nothing is hidden, and since the flag is already saved
            // the step is not retried on a later launch; only an exception event is sent.
            if (settingApp.getComponentName() != null)
            {
                hiddenApps.add(settingApp.getComponentName());
                AppPreferences.create().setHiddenApps(hiddenApps);
            }
             else
                AnalyticsManager.instance.sendExceptionEvent(null, "OnBoardActivity.confirmSelection==null", "getComponentName ==null");
        }

        // Both branches end in openHomeActivity, because proceedToHome only forwards to it, so the
        // skip flag does not change where the user goes.
        if (preferences != null && preferences.getBoolean(getResources().getString(R.string.pref_key__skip_onBord), false))
        {
            openHomeActivity();
        }
        else
            proceedToHome();
    }

    /**
     * Opens the home screen.
     */
    public void proceedToHome()
    {
        openHomeActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    //endregion

    //region Referrer
    public InstallReferrerClient _referrerClient;
    /**
     * Connects to the install referrer service; on success it sends Referrer_Event and saves the
     * referrer URL under the referrerID preference. The client is kept in _referrerClient so the
     * callback can read it and close it.
     */
    public void startReferrerTracking()
    {
        try
        {
            _referrerClient = InstallReferrerClient.newBuilder(this).build();

            // startConnection returns at once; the listener runs later, after onCreate has already
            // called openHomeActivity and finish.
            _referrerClient.startConnection(new InstallReferrerStateListener()
            {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode)
                {
                    // A response code other than the three handled matches no case and sends no
                    // event, but the connection is still ended below.
                    switch (responseCode)
                    {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try
                            {
                                // getInstallReferrer can throw RemoteException, which is reported
                                // below as Referrer_Exception_1.
                                ReferrerDetails response = _referrerClient.getInstallReferrer();
                                String referrerUrl = response.getInstallReferrer();
                                long referrerClickTime = response.getReferrerClickTimestampSeconds();
                                long appInstallTime = response.getInstallBeginTimestampSeconds();
                                // For example props might hold Referrer with the URL string, and
                                // referrerClickTime and appInstallTime as long counts of seconds.
                                HashMap<String, Object> props = new HashMap<>();
                                props.put("Referrer", referrerUrl);
                                props.put("referrerClickTime", referrerClickTime);
                                props.put("appInstallTime", appInstallTime);
                                AnalyticsManager.instance.sendFirstTimeEvent(props,"Referrer_Event");
                                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                if (shared != null)
                                {
                                    SharedPreferences.Editor edit = shared.edit();
                                    edit.putString(getResources().getString(R.string.referrerID), referrerUrl);
                                    // commit writes synchronously on the thread that runs this
                                    // callback.
                                    edit.commit();
                                }
                            }
                            catch (RemoteException e)
                            {
                                // An error raised while sending the report is ignored, so this
                                // path still reaches endConnection.
                                try
                                {
                                    HashMap<String, Object> props = new HashMap<>();
                                    props.put("message", e.toString());
                                    AnalyticsManager.instance.sendFirstTimeEvent(props,"Referrer_Exception_1");
                                }
                                catch (Exception ee)
                                {
                                }
                            }
                            break;
                        // FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE both send the event name
                        // Referrer_Exception and differ only in the message text.
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            try
                            {
                                HashMap<String, Object> props = new HashMap<>();
                                props.put("message", "Feature not supported");
                                AnalyticsManager.instance.sendFirstTimeEvent(props,"Referrer_Exception");
                            }
                            catch (Exception e)
                            {
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            try
                            {
                                HashMap<String, Object> props = new HashMap<>();
                                props.put("message", "Fail to establish connection");
                                AnalyticsManager.instance.sendFirstTimeEvent(props,"Referrer_Exception");
                            }
                            catch (Exception e)
                            {
                            }
                            break;
                    }
                    // The referrer is read once, so the connection is not kept.
                    _referrerClient.endConnection();
                }

                // Only reports the disconnect; it does not reconnect or end the connection.
                @Override
                public void onInstallReferrerServiceDisconnected()
                {
                    try
                    {
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("message", "Service disconnected");
                        AnalyticsManager.instance.sendFirstTimeEvent(props,"Referrer_Exception");
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
        }
        catch (Exception e)
        {

            // Reached when building the client or starting the connection throws; the exception
            // text goes out as Referrer_Exception_2.
            try
            {
                HashMap<String, Object> props = new HashMap<>();
                props.put("message", e.toString());
                AnalyticsManager.instance.sendFirstTimeEvent(props,"Referrer_Exception_2");
            }
            catch (Exception ee)
            {
            }
        }
    }
    //endregion
}
