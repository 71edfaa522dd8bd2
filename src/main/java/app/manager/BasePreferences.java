package p.a.a.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Base of the app's preference stores: one named preferences file, read and written by string key
 * or by the id of a string resource that holds the key. A call may pass other preferences to use
 * instead of the store's own.
 */
public class g_2 {
    public final Context c;
    public final SharedPreferences a_4;

    public g_2(Context context, String name) {
        c = context;
        a_4 = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The first of the given preferences, or this store's own when none is given. */
    public SharedPreferences a(SharedPreferences... prefs) {
        return prefs != null && prefs.length > 0 && prefs[0] != null ? prefs[0] : a_4;
    }

    public String a(String key, String defaultValue) {
        return a_4.getString(key, defaultValue);
    }

    public int a(String key, int defaultValue) {
        return a_4.getInt(key, defaultValue);
    }

    public String a(int keyRes, String defaultValue, SharedPreferences... prefs) {
        return a(prefs).getString(c.getString(keyRes), defaultValue);
    }

    public int a(int keyRes, int defaultValue, SharedPreferences... prefs) {
        return a(prefs).getInt(c.getString(keyRes), defaultValue);
    }

    public boolean a(int keyRes, boolean defaultValue, SharedPreferences... prefs) {
        return a(prefs).getBoolean(c.getString(keyRes), defaultValue);
    }

    /** A list stored as its entries joined with "%%%" (as setFakeIconApps writes it). */
    public ArrayList<String> a(int keyRes, SharedPreferences... prefs) {
        ArrayList<String> list = new ArrayList<>();
        String joined = a(prefs).getString(c.getString(keyRes), "");
        if (!joined.isEmpty()) {
            for (String entry : joined.split("%%%")) {
                list.add(entry.replace("§§§", "%%%"));
            }
        }
        return list;
    }

    public void a(int keyRes, ArrayList<String> list, SharedPreferences... prefs) {
        StringBuilder builder = new StringBuilder();
        for (String entry : list) {
            if (builder.length() > 0) builder.append("%%%");
            builder.append(entry.replace("%%%", "§§§"));
        }
        a(prefs).edit().putString(c.getString(keyRes), builder.toString()).commit();
    }

    public void putString(String key, String value, SharedPreferences... prefs) {
        a(prefs).edit().putString(key, value).commit();
    }

    public boolean getBooleanPref(String key, boolean defaultValue) {
        return a_4.getBoolean(key, defaultValue);
    }

    public void setBooleanPref(String key, boolean value) {
        a_4.edit().putBoolean(key, value).commit();
    }

    public void setBooleanPref(int keyRes, boolean value) {
        setBooleanPref(c.getString(keyRes), value);
    }

    public void setIntPref(String key, int value) {
        a_4.edit().putInt(key, value).commit();
    }
}
