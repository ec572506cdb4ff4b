/*
 * Wraps the app's private preferences file in one static instance; each init replaces that
 * instance, and every read and write goes to the same file.
 */
package com.alralor.atm.phonics.student.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取；init 由 Application 调用，之后才能 getInstance
 */
public class ShareUtils {
    private static final String NAME = "phonics_student";
    private static ShareUtils instance;
    private final SharedPreferences preferences;

    private ShareUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context) {
        instance = new ShareUtils(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public static ShareUtils getInstance() {
        return instance;
    }

    /**
     * Returns "" for a key that was never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so a getString right after sees the new
        // value, while the disk write happens later.
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
