package com.common.core.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.manager.AppPreferences;

/**
 * Activity base whose appSettings is the app's AppPreferences, ready before the subclass's onCreate
 * body runs.
 */
public class BaseActivity extends AppCompatActivity {

    protected AppPreferences appSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appSettings = new AppPreferences(getApplicationContext());
        super.onCreate(savedInstanceState);
    }
}
