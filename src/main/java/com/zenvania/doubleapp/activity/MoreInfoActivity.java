/*
 * Shows a screen whose toolbar is tinted with the app's primary colour and whose fragment holder
 * shows a SettingsAboutFragment.
 */
package com.zenvania.doubleapp.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.common.core.base.BaseActivity;
import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.fragment.SettingsAboutFragment;

public class MoreInfoActivity extends BaseActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(appSettings.getPrimaryColor());
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        // The tag "MoreInfoFragment" lets this fragment be looked up later through the fragment
        // manager.
        fragmentManager.add(R.id.fragment_holder, new SettingsAboutFragment(), "MoreInfoFragment");
        fragmentManager.commit();
    }
}
