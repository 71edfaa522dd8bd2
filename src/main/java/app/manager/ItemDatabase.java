/*
 * Keeps one row per launcher item in the "items" table of a SQLite file. addItem writes the full
 * row, with type, action id, page and location. saveItem changes only the label, intent and cell,
 * which it shares with addItem through cellValues. getCells and getDockItems read rows back
 * through readItem. The intent is stored as the string from Intent.toUri(0) and rebuilt with
 * Intent.parseUri(uri, 0), so an item's launch target survives restarts.
 */
package app.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsManager;
import app.model.ItemInfo;

/**
 * The launcher items on the desktop pages and in the dock: type, label, intent, cell, page and
 * location of each, keyed by the item's id.
 */
public class ItemDatabase extends SQLiteOpenHelper {
    public static final String TABLE = "items";

    public ItemDatabase(Context context) {
        // Schema version 1 of the file "home_items.db"; onUpgrade does nothing, so a schema change
        // would need both the version and onUpgrade changed.
        super(context, "home_items.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, which is what makes the CONFLICT_REPLACE insert in addItem
        // overwrite an item's earlier row instead of adding a second one.
        db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY, type TEXT, label TEXT, intent TEXT, "
                + "action_id INTEGER, x INTEGER, y INTEGER, page INTEGER, location TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the item on the page and location given, replacing an earlier row of the same item.
     */
    public void addItem(ItemInfo item, int page, ItemLocation location) {
        // The location is set on the caller's object as well, so the in-memory item matches the
        // row just written.
        item.location = location;
        ContentValues values = cellValues(item);
        values.put("id", item.itemId);
        values.put("type", item.type.name());
        values.put("action_id", item.actionId);
        values.put("page", page);
        values.put("location", location.name());
        // Because the id is unique, adding an existing item again moves it: the old row, with its
        // old page and location, is replaced whole.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes the item's label, intent and cell, keeping its page and location; with withChildren
     * a group's children are written too.
     */
    public void saveItem(ItemInfo item, boolean withChildren) {
        // Only label, intent, x and y are in the values, so page, location, type and action id
        // stay as stored; an id with no row updates nothing.
        getWritableDatabase().update(TABLE, cellValues(item), "id = ?", new String[]{String.valueOf(item.itemId)});
        // Children are saved with withChildren false, so only one level below the group is
        // written.
        if (withChildren && item.children != null) {
            for (ItemInfo child : item.children) {
                saveItem(child, false);
            }
        }
    }

    public void removeItem(ItemInfo item, boolean withChildren) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(item.itemId)});
        if (withChildren && item.children != null) {
            for (ItemInfo child : item.children) {
                // Each child row is deleted by its own id; grandchildren are left alone.
                removeItem(child, false);
            }
        }
    }

    /**
     * The desktop items, one list per page; pages without items are empty lists.
     */
    public List<List<ItemInfo>> getCells() {
        // Ordered by page, then y, then x, so each page's list comes out row by row, left to
        // right.
        List<List<ItemInfo>> pages = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "location = ?",
                new String[]{ItemLocation.Desktop.name()}, null, null, "page, y, x")) {
            while (cursor.moveToNext()) {
                int page = cursor.getInt(cursor.getColumnIndexOrThrow("page"));
                // Pages are filled in up to the row's page index: rows only on page 2 give [[],
                // [], [item]]; with no desktop rows the result is an empty list.
                while (pages.size() <= page) {
                    pages.add(new ArrayList<ItemInfo>());
                }
                pages.get(page).add(readItem(cursor));
            }
        }
        return pages;
    }

    public List<ItemInfo> getDockItems() {
        List<ItemInfo> items = new ArrayList<>();
        // Dock items have no page or row that matters, so x alone gives their order.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "location = ?",
                new String[]{ItemLocation.Dock.name()}, null, null, "x")) {
            while (cursor.moveToNext()) {
                items.add(readItem(cursor));
            }
        }
        return items;
    }

    private ContentValues cellValues(ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("label", item.label);
        // An item without an intent is stored with a null intent column, which readItem skips when
        // parsing.
        values.put("intent", item.intent == null ? null : item.intent.toUri(0));
        values.put("x", item.cellX);
        values.put("y", item.cellY);
        return values;
    }

    private ItemInfo readItem(Cursor cursor) {
        ItemInfo item = new ItemInfo();
        item.itemId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        // valueOf throws IllegalArgumentException if the stored type or location name is not a
        // constant of the enum.
        item.type = ItemInfo.ItemType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("type")));
        item.label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
        item.actionId = cursor.getInt(cursor.getColumnIndexOrThrow("action_id"));
        item.cellX = cursor.getInt(cursor.getColumnIndexOrThrow("x"));
        item.cellY = cursor.getInt(cursor.getColumnIndexOrThrow("y"));
        item.location = ItemLocation.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("location")));
        String uri = cursor.getString(cursor.getColumnIndexOrThrow("intent"));
        if (uri != null) {
            try {
                // If parsing fails, the intent is not set and an exception event goes out, but
                // only while its remote switch is on.
                item.intent = Intent.parseUri(uri, 0);
            } catch (Exception e) {
                AnalyticsManager.instance.sendExceptionEvent(null, "ItemDatabase_readItem", e.toString());
            }
        }
        return item;
    }
}
