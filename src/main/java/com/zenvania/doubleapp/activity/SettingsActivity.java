/*
 * Hosts the settings screen: a toolbar bound by ButterKnife, the root SettingsFragment in the
 * fragment holder, and nested preference screens added on top of it with back-stack entries so
 * that Back returns to the previous screen.
 */
package com.zenvania.doubleapp.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import butterknife.ButterKnife;

import app.analytics.AnalyticsManager;
import com.common.core.base.BaseActivity;
import app.settings.SettingsFragment;
import com.zenvania.doubleapp.R;

public class SettingsActivity extends BaseActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback
{

    /**
     * Set by ButterKnife.bind in onCreate through the generated binding, and null before that
     * call.
     */
    public Toolbar toolbar;

    /**
     * Builds the fragment class named by the preference, with its extras as arguments, and adds it
     * over the current screen. It returns true even when creation failed and only an exception
     * event was sent, so the preference library treats the click as handled.
     */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref)
    {
        try
        {
            final Fragment fragment = Fragment.instantiate(this, pref.getFragment(), pref.getExtras());
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            fragmentManager.add(R.id.fragment_holder, fragment, null);
            // The fragment was added with a null tag, so the back-stack entry has no name; Back
            // still pops it.
            fragmentManager.addToBackStack(fragment.getTag());
            fragmentManager.commit();
        }
        catch (Exception ex)
        {
            AnalyticsManager.instance.sendExceptionEvent(null, "onPreferenceStartFragment_SettingsActivity", ex.toString());
        }


        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        // bind must follow setContentView, so that the toolbar view exists, and must precede any
        // use of toolbar below.
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.title__settings);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white));
        // The arrow acts like the Back key, so it first pops a nested settings screen before
        // leaving the activity.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setBackgroundColor(appSettings.getPrimaryColor());

        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            fragmentManager.add(R.id.fragment_holder, new SettingsFragment(), null);
            fragmentManager.commit();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
