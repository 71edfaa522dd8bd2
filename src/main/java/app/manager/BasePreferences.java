package app.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Base of the app's preference stores: one named preferences file, read and written by string key
 * or by the id of a string resource that holds the key. A call may pass other preferences to use
 * instead of the store's own.
 */
public class BasePreferences {
    public final Context context;
    public final SharedPreferences preferences;

    public BasePreferences(Context context, String name) {
        this.context = context;
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The first of the given preferences, or this store's own when none is given. */
    public SharedPreferences getPreferences(SharedPreferences... prefs) {
        return prefs != null && prefs.length > 0 && prefs[0] != null ? prefs[0] : preferences;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(int keyRes, String defaultValue, SharedPreferences... prefs) {
        return getPreferences(prefs).getString(context.getString(keyRes), defaultValue);
    }

    public int getInt(int keyRes, int defaultValue, SharedPreferences... prefs) {
        return getPreferences(prefs).getInt(context.getString(keyRes), defaultValue);
    }

    public boolean getBoolean(int keyRes, boolean defaultValue, SharedPreferences... prefs) {
        return getPreferences(prefs).getBoolean(context.getString(keyRes), defaultValue);
    }

    /** A list stored as its entries joined with "%%%" (as setFakeIconApps writes it). */
    public ArrayList<String> getStringList(int keyRes, SharedPreferences... prefs) {
        ArrayList<String> list = new ArrayList<>();
        String joined = getPreferences(prefs).getString(context.getString(keyRes), "");
        if (!joined.isEmpty()) {
            for (String entry : joined.split("%%%")) {
                list.add(entry.replace("§§§", "%%%"));
            }
        }
        return list;
    }

    public void setStringList(int keyRes, ArrayList<String> list, SharedPreferences... prefs) {
        StringBuilder builder = new StringBuilder();
        for (String entry : list) {
            if (builder.length() > 0) builder.append("%%%");
            builder.append(entry.replace("%%%", "§§§"));
        }
        getPreferences(prefs).edit().putString(context.getString(keyRes), builder.toString()).commit();
    }

    public void putString(String key, String value, SharedPreferences... prefs) {
        getPreferences(prefs).edit().putString(key, value).commit();
    }

    public boolean getBooleanPref(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBooleanPref(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void setBooleanPref(int keyRes, boolean value) {
        setBooleanPref(context.getString(keyRes), value);
    }

    public void setIntPref(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
