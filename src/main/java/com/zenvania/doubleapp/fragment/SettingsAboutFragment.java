/*
 * Inflates the about layout and fills it with the app's own label and its version name, the
 * version passed through the about_version format string.
 */
package com.zenvania.doubleapp.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvania.doubleapp.R;

/**
 * The about screen: the app's name and version.
 */
public class SettingsAboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings_about, container, false);
        PackageManager pm = requireContext().getPackageManager();
        ((TextView) view.findViewById(R.id.about_app_name)).setText(requireContext().getApplicationInfo().loadLabel(pm));
        try {
            // Flag 0 asks only for basic package info; versionName is null when the manifest
            // declares none, and that null is then formatted into the string.
            String version = pm.getPackageInfo(requireContext().getPackageName(), 0).versionName;
            ((TextView) view.findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        return view;
    }
}
