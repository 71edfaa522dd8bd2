/*
 * Writes the fragment's selected packages to preferences as the hidden-app list, on its own thread
 * when started.
 */
package app.tornedor.ui;

import com.zenvania.doubleapp.hide_apps.TorneDorFragment;

import app.manager.AppPreferences;

public class AppListSaveThread extends Thread{
    public final TorneDorFragment fragment;

    public AppListSaveThread(TorneDorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppPreferences.create().setHiddenApps(fragment.selectedPackages);
    }
}
