// Stand-in for the preferences library's value store (com.yarolegovich.mp, not served), as the app's
// code names it: b(Context) gives a store on the app's default SharedPreferences; b(key, default)
// reads a boolean, a(key, value) writes one.
package com.yarolegovich.mp.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class a_2 {

    private final SharedPreferences preferences;

    private a_2(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** A store on the app's default SharedPreferences. */
    public static a_2 b(Context context) {
        return new a_2(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /** The boolean stored under key, or defaultValue when there is none. */
    public boolean b(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /** Stores a boolean under key. */
    public void a(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
