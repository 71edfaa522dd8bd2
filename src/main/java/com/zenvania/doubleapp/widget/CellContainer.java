package com.zenvania.doubleapp.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.manager.AppPreferences;

/**
 * A grid of item views, one view a cell. The grid size is the desktop's columns and rows.
 */
public class CellContainer extends ViewGroup {
    public int columns;
    public int rows;

    public CellContainer(Context context) {
        this(context, null);
    }

    public CellContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppPreferences preferences = AppPreferences.create();
        columns = preferences.getDesktopColumns();
        rows = preferences.getDesktopRows();
    }

    public void addViewToCell(View view, int x, int y) {
        addView(view, new CellParams(x, y));
    }

    /**
     * The view in the cell, or null when the cell is empty.
     */
    public View getChildViewAt(Point cell) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellParams params = (CellParams) child.getLayoutParams();
            if (params.x == cell.x && params.y == cell.y) {
                return child;
            }
        }
        return null;
    }

    /**
     * The first empty cell, row by row from the top left, or null when every cell is taken.
     */
    public Point findFreeCell() {
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                Point cell = new Point(x, y);
                if (getChildViewAt(cell) == null) {
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * Takes the view out of the grid at once; with animate it fades out after that.
     */
    public void removeItem(View view, boolean animate) {
        if (view == null) {
            return;
        }
        if (animate) {
            startViewTransition(view);
            removeView(view);
            view.animate().alpha(0f).setDuration(200).withEndAction(() -> endViewTransition(view));
        } else {
            removeView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cellWidth = MeasureSpec.makeMeasureSpec(width / columns, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / rows, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth, cellHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / columns;
        int cellHeight = (b - t) / rows;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellParams params = (CellParams) child.getLayoutParams();
            child.layout(params.x * cellWidth, params.y * cellHeight, (params.x + 1) * cellWidth, (params.y + 1) * cellHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof CellParams;
    }

    /**
     * The cell a child view sits in.
     */
    public static class CellParams extends ViewGroup.LayoutParams {
        public final int x;
        public final int y;

        public CellParams(int x, int y) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.x = x;
            this.y = y;
        }
    }
}
