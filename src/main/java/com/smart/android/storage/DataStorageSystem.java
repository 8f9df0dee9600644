/*
 * Wraps one SharedPreferences file per name behind IDataSystem. Every factory call builds a new
 * wrapper on the application context, while the platform hands back the same preferences object
 * for the same name, so wrappers with equal names see the same data. Writes either commit at once
 * and report success (putBoolean) or are queued with apply.
 */
package com.smart.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named key-value stores on SharedPreferences: one per name, plus the user store that logout
 * wipes as a whole.
 */
public class DataStorageSystem implements IDataSystem {
    private static final String USER_STORAGE = "shared_prefs_user";

    /**
     * Bound to the application context in the constructor, so a wrapper built from an Activity
     * does not hold that Activity.
     */
    private final SharedPreferences prefs;

    private DataStorageSystem(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static DataStorageSystem getStorage(Context context, String name) {
        return new DataStorageSystem(context, name);
    }

    public static DataStorageSystem get(Context context, String name) {
        return getStorage(context, name);
    }

    public static DataStorageSystem getUserStorage(Context context) {
        return getStorage(context, USER_STORAGE);
    }

    @Override
    public IDataSystem getInstance(Context context, String dataSystemName) {
        return getStorage(context, dataSystemName);
    }

    @Override
    public boolean putBoolean(String key, boolean value) {
        // commit writes synchronously and returns whether the write reached disk, unlike the apply
        // used by the other writers.
        return prefs.edit().putBoolean(key, value).commit();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Stores String, Boolean, Integer, Long and Float values under their own type; null removes
     * the key, anything else is stored as its text.
     */
    @Override
    public void put(String key, Object value) {
        // One editor per call, so the removal or typed put and the apply form a single change.
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    @Override
    public String getString(String key) {
        // A missing key reads as an empty string, so it cannot be told apart from a stored empty
        // value without contains.
        return prefs.getString(key, "");
    }

    @Override
    public int getInt(String key) {
        // A missing key reads as 0; a key that was stored as another type makes SharedPreferences
        // throw ClassCastException.
        return prefs.getInt(key, 0);
    }

    @Override
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public void clear() {
        // Empties every key in this named file only; other names are untouched.
        prefs.edit().clear().apply();
    }
}
