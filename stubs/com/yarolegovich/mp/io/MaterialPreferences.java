// Stand-in for the preferences library's entry point (com.yarolegovich.mp, not served):
// getStorageModule(Context) gives a value store on the app's default SharedPreferences.
package com.yarolegovich.mp.io;

import android.content.Context;
import android.preference.PreferenceManager;

public final class MaterialPreferences {

    private MaterialPreferences() {
    }

    public static StorageModule getStorageModule(Context context) {
        return new StorageModule(PreferenceManager.getDefaultSharedPreferences(context));
    }
}
