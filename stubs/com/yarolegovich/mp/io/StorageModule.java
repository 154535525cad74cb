// Stand-in for the preferences library's value store (com.yarolegovich.mp, not served): booleans on
// a SharedPreferences; MaterialPreferences.getStorageModule(Context) gives one.
package com.yarolegovich.mp.io;

import android.content.SharedPreferences;

public class StorageModule {

    private final SharedPreferences preferences;

    StorageModule(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The boolean stored under key, or defaultValue when there is none. */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /** Stores a boolean under key. */
    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
