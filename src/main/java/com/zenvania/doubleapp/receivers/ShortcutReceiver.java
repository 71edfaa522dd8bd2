/*
 * Turns a shortcut-install broadcast into a desktop item. It reads the shortcut's name, target
 * intent and icon, uses an installed app's item instead when the target resolves to one, and
 * places the result in a free cell of the desktop's current page. The item is written to the
 * database and then added to the visible page, both through the static HomeActivity instance, so
 * that activity must exist. Failures after the extras check go to analytics instead of
 * propagating.
 */
package com.zenvania.doubleapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.HomeActivity;

import app.analytics.AnalyticsManager;
import app.core.AppComponent;
import app.manager.ItemLocation;
import app.model.AppInfo;
import app.model.ItemInfo;

import util.ui.LaunchUtils;

public class ShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent data) {

        // Without extras there is nothing to read, so the broadcast is dropped.
        if (data == null || data.getExtras() == null)
            return;
        try {

            String shortCutName = data.getExtras().getString(Intent.EXTRA_SHORTCUT_NAME);
            final Intent intent = (Intent) data.getExtras().get(Intent.EXTRA_SHORTCUT_INTENT);
            Drawable icon = null;
            try {
                final Parcelable parcelable =
                        data.getExtras().getParcelable(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);

                // Only an icon resource names a package and resource; any other value leaves icon
                // null for the bitmap fallback.
                if (parcelable instanceof Intent.ShortcutIconResource) {

                    final Intent.ShortcutIconResource iconResource =
                            (Intent.ShortcutIconResource) parcelable;
                    final Resources resources = context.getPackageManager()
                            .getResourcesForApplication(iconResource.packageName);

                    // getIdentifier with null type and package needs a fully qualified name of the
                    // form package:type/entry.
                    if (resources != null)
                        icon = resources.getDrawable(resources.getIdentifier(iconResource.resourceName, null, null));
                }
                if (icon == null)
                    icon = new BitmapDrawable(context.getResources(),
                            (Bitmap) data.getExtras().getParcelable(Intent.EXTRA_SHORTCUT_ICON));
            } catch (Exception e) {

                // An unknown package or resource lands here and falls back to the bitmap extra.
                e.printStackTrace();
                icon = new BitmapDrawable(context.getResources(),
                        (Bitmap) data.getExtras().getParcelable(Intent.EXTRA_SHORTCUT_ICON));
            } finally {
                if (icon == null)
                    icon = new BitmapDrawable(context.getResources(),
                            (Bitmap) data.getExtras().getParcelable(Intent.EXTRA_SHORTCUT_ICON));
            }

            ItemInfo info;

            // A target that resolves to an installed app becomes an app item, dropping the
            // shortcut's own label and icon; otherwise a 1x1 shortcut item keeps them.
            final AppInfo app = AppComponent.getInstance().findApp(intent);

            if (app != null)
                info = ItemInfo.createAppItem(app);
            else {
                info = new ItemInfo();
                info.type = ItemInfo.ItemType.SHORTCUT;
                info.label = shortCutName;
                info.icon = icon;
                info.spanX = 1;
                info.spanY = 1;
                info.intent = intent;
            }

            // A null HomeActivity.instance throws here and ends in the analytics catch.
            final Point pos = HomeActivity.instance.getDesktop().getPages().get(HomeActivity.instance.getDesktop().getCurrentItem()).findFreeCell();

            if (pos == null) {
                LaunchUtils.showToast(HomeActivity.instance, R.string.toast_not_enough_space);
                return;
            }

            info.cellX = pos.x;
            info.cellY = pos.y;

            // The database and the page use the same current page index, read anew for each call.
            HomeActivity.getDatabase().addItem(info, HomeActivity.instance.getDesktop().getCurrentItem(), ItemLocation.Desktop);
            HomeActivity.instance.getDesktop().addItemToPage(info, HomeActivity.instance.getDesktop().getCurrentItem());
        } catch (Exception e) {
            AnalyticsManager.instance.sendExceptionEvent(null, "ShortcutReceiver_class", e.toString());
        }


    }

}
