/*
 * Shows the desktop as swipeable pages, each a CellContainer grid. refreshItems rebuilds every
 * page from the item database, and the pager adapter serves the pages in the shared pages list.
 * addItem stores a new item for the current page and shows it there.
 */
package com.zenvania.doubleapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvania.doubleapp.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.manager.ItemLocation;
import app.model.ItemInfo;

/**
 * The desktop: a pager of CellContainer pages filled from the item database.
 */
public class Desktop extends ViewPager {
    /**
     * Backs the adapter; its size is the page count, and list index i is database page i.
     */
    public final List<CellContainer> pages = new ArrayList<>();

    public Desktop(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each page view is its own adapter key, so isViewFromObject can compare by identity.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Only detaches the view; the CellContainer stays in pages with its item views, so
                // it can be attached again.
                container.removeView((View) object);
            }
        });
    }

    public List<CellContainer> getPages() {
        return pages;
    }

    public CellContainer getCurrentPage() {
        // Needs refreshItems to have run once, because an empty pages list makes get throw.
        return pages.get(getCurrentItem());
    }

    /**
     * Saves the item in the cell (x, y) of the current page and shows it there.
     */
    public void addItem(ItemInfo item, int x, int y) {
        // The cell is set before saving, so the stored record carries it.
        item.cellX = x;
        item.cellY = y;
        HomeActivity.getDatabase().addItem(item, getCurrentItem(), ItemLocation.Desktop);
        addItemToPage(item, getCurrentItem());
    }

    /**
     * Shows the item in its cell of the page.
     */
    public void addItemToPage(ItemInfo item, int page) {
        // A null view leaves the item saved but not shown.
        View view = ((HomeActivity) getContext()).createItemView(item);
        if (view != null) {
            pages.get(page).addViewToCell(view, item.cellX, item.cellY);
        }
    }

    public void removeItem(View view, boolean animate) {
        // The view's parent must be a CellContainer, or the cast throws.
        if (view != null) {
            ((CellContainer) view.getParent()).removeItem(view, animate);
        }
    }

    /**
     * Rebuilds every page from the item database; there is always at least one page.
     */
    public void refreshItems() {
        List<List<ItemInfo>> cells = HomeActivity.getDatabase().getCells();
        // Pages are only ever added here, never removed. An empty database still gives one page,
        // and four pages with two stored page lists keep all four, with the last two left empty.
        while (pages.size() < Math.max(1, cells.size())) {
            CellContainer page = new CellContainer(getContext());
            // A long press on a page opens the desktop menu.
            page.setOnLongClickListener(v -> {
                ((HomeActivity) getContext()).showDesktopMenu();
                return true;
            });
            pages.add(page);
        }
        // Clearing first keeps items from showing twice when they are added again below.
        for (CellContainer page : pages) {
            page.removeAllViews();
        }
        for (int i = 0; i < cells.size(); i++) {
            for (ItemInfo item : cells.get(i)) {
                addItemToPage(item, i);
            }
        }
        // Lets the pager pick up a changed page count.
        getAdapter().notifyDataSetChanged();
    }
}
