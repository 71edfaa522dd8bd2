/*
 * Describes one launcher item (an app, shortcut, group, action or widget) with its grid cell and
 * span, display text, icon, launch intent and location. Static factories build APP items from an
 * AppInfo, with the intent coming from LaunchUtils.getLaunchIntent, and build ACTION items from an
 * action ID. Identity rests on a random itemId: equals compares only that ID, and regenerateId
 * draws a new one.
 */
package app.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.manager.ItemLocation;

import util.ui.LaunchUtils;

import java.util.List;
import java.util.Random;

public class ItemInfo {
    /**
     * Drawn from a fresh Random for each instance, so IDs are not sequential and nothing here
     * checks that they are unique.
     */
    public int itemId = new Random().nextInt();
    public ItemType type;
    public int spanX = 1;
    public int spanY = 1;
    public int cellX = 0;
    public int cellY = 0;
    public String title = "" ;
    public String label = "";
    public Intent intent;
    public int row;
    // Icon, mainly used for shortcuts
    public Drawable icon;
    public List<ItemInfo> children;
    public ItemLocation location;

    /**
     * Set only by createActionItem; other item types leave it at 0.
     */
    public int actionId;

    /**
     * Returns the int ID boxed as an Integer.
     */
    public Integer getItemId() {
        return itemId;
    }

    public enum ItemType {
        APP,
        SHORTCUT,
        GROUP,
        ACTION,
        WIDGET
    }

    public ItemInfo() {

    }

    public static ItemInfo createAppItem(AppInfo appInfo) {
        ItemInfo item = new ItemInfo();
        item.type = ItemType.APP;
        // Goes through getPackageName and getLabel, so neither title nor label is null; for
        // example, a null label becomes "label = null".
        item.title = appInfo.getPackageName();
        item.label = appInfo.getLabel();
        item.icon = appInfo.icon;
        item.intent = LaunchUtils.getLaunchIntent(appInfo);
        return item;
    }

    /**
     * Stores cellX in cellX and sets cellY to 0. The label is copied directly and may be null.
     */
    public static ItemInfo createAppItem(AppInfo appInfo, int cellX) {
        ItemInfo item = new ItemInfo();
        item.type = ItemType.APP;
        item.title = appInfo.getPackageName();
        item.icon = appInfo.icon;
        item.spanX = 1;
        item.spanY = 1;
        item.cellY = 0;
        item.cellX = cellX;
        item.label = appInfo.label;
        item.intent = LaunchUtils.getLaunchIntent(appInfo);
        return item;
    }
    /**
     * Stores cellX in cellX and cellY in cellY. The label may be null.
     */
    public static ItemInfo createAppItem(AppInfo appInfo, int cellX, int cellY) {
        ItemInfo item = new ItemInfo();
        item.type = ItemType.APP;
        item.title = appInfo.getPackageName();
        item.icon = appInfo.icon;
        item.spanX = 1;
        item.spanY = 1;
        item.cellY = cellY;
        item.cellX = cellX;
        item.label = appInfo.label;
        item.intent = LaunchUtils.getLaunchIntent(appInfo);
        return item;
    }

    /**
     * Only type, span and actionId are set, so the intent stays null, title and label stay empty,
     * and the cell stays at 0,0.
     */
    public static ItemInfo createActionItem(int actionId) {
        ItemInfo item = new ItemInfo();
        item.type = ItemType.ACTION;
        item.spanX = 1;
        item.spanY = 1;
        item.actionId = actionId;
        return item;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * After this call the item no longer equals copies that kept the old ID.
     */
    public void regenerateId() {
        this.itemId = new Random().nextInt();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ItemInfo) {
            ItemInfo other = (ItemInfo) o;
            return itemId == other.itemId;
        }
        return false;
    }
}
