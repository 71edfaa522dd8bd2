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

import e.c.a.g_2;

import util.ui.LaunchUtils;

public class AppActionHandler implements AppComponent.ActionHandler {
    @Override
    public void uninstallApp (Context context, ItemInfo info) {
        // Only APP items are handled; other item types do nothing.
        if (info.type == ItemInfo.ItemType.APP) {
            try {
                // The item is stored in AppState before the uninstall screen opens.
                AppState.adapterHolder = info;
                // A "package:<name>" URI with ACTION_DELETE asks the system to uninstall that
                // package. A null intent or component, or a failed launch, is caught and printed,
                // so this never throws.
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
                DropTargetHandler handler = (DropTargetHandler) source;
                handler.placeItemOnScreen(info);
                handler.activity.getDesktop().refreshItems();
                handler.activity.getDock().refreshItems();
            }
        };

        // Build the input dialog, prefilled with the current label
        g_2.a builder = new g_2.a(context);
        builder.b_4 = "Edit Item";
        builder.c(android.R.string.ok);
        builder.b(android.R.string.cancel);
        DialogButtonCallback inputCallback = new DialogButtonCallback(callback);
        // An input dialog can't be combined with a custom view, so a set builder.s throws instead
        // of building.
        if (builder.s != null) {
            throw new IllegalStateException("You cannot set content() when you're using a custom view.");
        }
        builder.o0 = inputCallback;
        builder.n0 = null;
        builder.m0 = label;
        builder.p0 = true;
        builder.a();
    }

    @Override
    public void showDesktopMenu (Context context, DragSource source) {

        // Create the callback
        g_2.e_2 listener = new g_2.e_2() {
            @Override
            public void a (g_2 dialog, View itemView, int selection, CharSequence str) {
                // Only the first entry of the desktop actions list does anything; the other
                // selections are ignored.
                if (selection == 0) {
                    // The source must be a DragSourceHandler, or this throws ClassCastException.
                    DragSourceHandler handler = (DragSourceHandler) source;
                    // Get the first free cell
                    Point p = handler.activity.getDesktop().getCurrentPage().findFreeCell();
                    HomeActivity activity = handler.activity;
                    // findFreeCell gives null when the current page is full; a toast is shown then
                    // and nothing is added.
                    if (p != null) {
                        activity.getDesktop().addItem(ItemInfo.createActionItem(8), p.x, p.y);
                    } else {
                        LaunchUtils.showToast(activity, R.string.toast_not_enough_space);
                    }
                }
            }
        };

        // Build the action list dialog
        g_2.a builder = new g_2.a(context);
        builder.d(R.string.action);
        builder.a(R.array.entries__desktop_actions);
        builder.E = listener;
        builder.a();


    }

    @Override
    public void openLauncherSettings (Context context) {
        ScreenTracker.openScreen(ScreenTracker.Screen.LauncherSettings, context);
    }
}
