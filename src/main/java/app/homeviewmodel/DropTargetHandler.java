/*
 * Handles drops on the home screen for an activity. placeItemOnScreen removes the view at an
 * item's stored cell from the desktop's current page or from the dock, then saves the item to the
 * database. AppActionHandler relies on this after renaming an item.
 */
package app.homeviewmodel;

import android.graphics.Point;

import com.zenvania.doubleapp.activity.HomeActivity;
import com.zenvania.doubleapp.widget.Desktop;
import com.zenvania.doubleapp.widget.Dock;

import app.dragdrop.DropTarget;
import app.manager.ItemLocation;
import app.model.ItemInfo;

public class DropTargetHandler implements DropTarget {
    public HomeActivity activity;
    public ItemInfo pendingItem;

    public DropTargetHandler(HomeActivity activity) {
        this.activity = activity;
    }

    public final void placeItemOnScreen(ItemInfo info) {
        // An item with no location has no view to remove and is not saved.
        if (info.location == null) {
            return;
        }
        // Any location other than Desktop is treated as the dock.
        if (info.location.equals(ItemLocation.Desktop)) {
            Desktop desktop = activity.getDesktop();
            desktop.removeItem(desktop.getCurrentPage().getChildViewAt(new Point(info.cellX, info.cellY)), true);
        } else {
            Dock dock = activity.getDock();
            dock.removeItem(dock.getChildViewAt(new Point(info.cellX, info.cellY)), true);
        }

        HomeActivity.getDatabase().saveItem(info, true);
    }
}
