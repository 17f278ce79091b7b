/*
 * Every call fetches the default SharedPreferences from the application context, so callers need
 * no Context of their own. The key names are chosen by the callers.
 */
package com.astuetz.viewpager.extensions.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brarirex.bapu.applock.secrt.AdvanceApplockApp;

/**
 * Reads and writes the app's default SharedPreferences: the password, the security question and
 * its answer.
 */
public class PreferenceHelper {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AdvanceApplockApp.getContext());
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply() changes the in-memory copy at once, so a read straight after sees the new value,
        // while the disk write happens later.
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
