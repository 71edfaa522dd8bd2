package com.zenvania.doubleapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenvania.doubleapp.activity.HomeActivity;

import app.model.ItemInfo;

/**
 * The row of five slots under the desktop; an item's cellX is its slot.
 */
public class Dock extends CellContainer {

    public Dock(Context context, AttributeSet attrs) {
        super(context, attrs);
        columns = 5;
        rows = 1;
    }

    /**
     * Rebuilds the slots from the item database.
     */
    public void refreshItems() {
        removeAllViews();
        for (ItemInfo item : HomeActivity.getDatabase().getDockItems()) {
            View view = ((HomeActivity) getContext()).createItemView(item);
            if (view != null) {
                addViewToCell(view, item.cellX, item.cellY);
            }
        }
    }
}
