/*
 * Carries out the launcher's item and desktop actions. It starts the system uninstall screen for
 * an app, shows a dialog for renaming an item, shows a menu of desktop actions, and opens the
 * launcher settings screen. The rename and menu results come back through dialog callbacks. Those
 * callbacks cast the DropTarget or DragSource they were given to the concrete handler classes,
 * whose activity field gives access to the desktop and dock.
 */
package app.homeviewmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.HomeActivity;

import ads.interstitial.AppState;

import app.core.AppComponent;
import app.dialog.ButtonCallback;
import app.dialog.DialogButtonCallback;
import app.dragdrop.DragSource;
import app.dragdrop.DropTarget;
import app.manager.ScreenTracker;
import app.model.ItemInfo;

import com.afollestad.materialdialogs.MaterialDialog;

import util.ui.LaunchUtils;

public class AppActionHandler implements AppComponent.ActionHandler {
    @Override
    public void uninstallApp (Context context, ItemInfo info) {
        // Only app items can be uninstalled; any other item type is ignored.
        if (info.type == ItemInfo.ItemType.APP) {
            try {
                // The item is recorded before the system screen opens, so other code can find out
                // which item the uninstall was for.
                AppState.uninstallingItem = info;
                Uri uri = Uri.parse("package:" + info.intent.getComponent().getPackageName());
                Intent installIntent = new Intent(Intent.ACTION_DELETE, uri);
                context.startActivity(installIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void editItem (Context context, ItemInfo info, DropTarget source) {

        //current label of current ItemInfo/App
        String label = info.label;

        ButtonCallback callback = new ButtonCallback() {
            @Override
            public void onInput(CharSequence input) {
                // The edited label is saved on the item, which is then redrawn with it.
                info.setLabel(input.toString());
                // Reusing placeItemOnScreen removes the stale view and saves the item, and both
                // refreshItems calls then redraw the desktop and dock from the saved state.
                DropTargetHandler handler = (DropTargetHandler) source;
                handler.placeItemOnScreen(info);
                handler.activity.getDesktop().refreshItems();
                handler.activity.getDock().refreshItems();
            }
        };

        // Build the input dialog, prefilled with the current label
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title = "Edit Item";
        builder.positiveText(android.R.string.ok);
        builder.negativeText(android.R.string.cancel);
        DialogButtonCallback inputCallback = new DialogButtonCallback(callback);
        // An input dialog can't be combined with a custom view, so a set builder.customView throws
        // instead of building.
        if (builder.customView != null) {
            throw new IllegalStateException("You cannot set content() when you're using a custom view.");
        }
        builder.inputCallback = inputCallback;
        builder.inputHint = null;
        builder.inputPrefill = label;
        // An empty input is accepted, so the label can be set to an empty string.
        builder.inputAllowEmpty = true;
        builder.show();
    }

    @Override
    public void showDesktopMenu (Context context, DragSource source) {

        // Create the callback
        MaterialDialog.ListCallback listener = new MaterialDialog.ListCallback() {
            @Override
            public void onSelection (MaterialDialog dialog, View itemView, int selection, CharSequence str) {
                // Only the first menu entry is handled; selecting any other entry does nothing.
                if (selection == 0) {
                    DragSourceHandler handler = (DragSourceHandler) source;
                    // Get the first free cell
                    Point p = handler.activity.getDesktop().getCurrentPage().findFreeCell();
                    HomeActivity activity = handler.activity;
                    // findFreeCell returns null when the current page is full, in which case a
                    // toast is shown instead of adding the item.
                    if (p != null) {
                        activity.getDesktop().addItem(ItemInfo.createActionItem(8), p.x, p.y);
                    } else {
                        LaunchUtils.showToast(activity, R.string.toast_not_enough_space);
                    }
                }
            }
        };

        // Build the action list dialog
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.action);
        builder.items(R.array.entries__desktop_actions);
        builder.listCallback = listener;
        builder.show();


    }

    @Override
    public void openLauncherSettings (Context context) {
        ScreenTracker.openScreen(ScreenTracker.Screen.LauncherSettings, context);
    }
}
