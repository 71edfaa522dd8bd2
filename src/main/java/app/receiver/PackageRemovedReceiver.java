/*
 * Reacts to package broadcasts by setting AppState.packagesChanged and then calling
 * AppComponent.onPackagesChanged, for every action it receives.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;

import com.zenvania.doubleapp.activity.HomeActivity;
import com.zenvania.doubleapp.widget.Desktop;
import com.zenvania.doubleapp.widget.Dock;

import app.model.ItemInfo;
import app.manager.ItemLocation;
import ads.interstitial.AppState;
import app.core.AppComponent;

/**
 * Every broadcast triggers onPackagesChanged. When the package of the item held in
 * AppState.uninstallingItem is removed, not only replaced by an update, that item also leaves the
 * screen and the database.
 */
public class PackageRemovedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            HomeActivity homeActivity = HomeActivity.instance;
            ItemInfo info = AppState.uninstallingItem;
            // The data string has the form "package:<name>", so the item's package gets the same
            // prefix before comparing; "package:com.example" matches an item whose intent targets
            // com.example. Broadcasts flagged EXTRA_REPLACING are skipped.
            if (info != null && info.location != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                    && ("package:" + info.intent.getComponent().getPackageName()).equals(intent.getDataString())) {
                if (info.location.equals(ItemLocation.Desktop)) {
                    Desktop desktop = homeActivity.getDesktop();
                    // The view is looked up by the item's stored cell, and only on the desktop's
                    // current page.
                    desktop.removeItem(desktop.getCurrentPage().getChildViewAt(new Point(info.cellX, info.cellY)), true);

                } else {
                    Dock dock = homeActivity.getDock();
                    dock.removeItem(dock.getChildViewAt(new Point(info.cellX, info.cellY)), true);
                }

                // The database row is removed after the view, and only when every condition above
                // held.
                HomeActivity.getDatabase().removeItem(info, true);
            }
        }
        // Set before onPackagesChanged runs, including for actions other than removal.
        AppState.packagesChanged = true;
        AppComponent.getInstance().onPackagesChanged();
    }
}
