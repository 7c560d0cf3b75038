/*
 * Reads go straight to the app context's "lizhi_config" shared preferences on every call. String
 * writes collect in one editor that is shared across calls and only reach storage when commit
 * runs. Callers must store and then commit, as LiveMakeUtils does. Until the commit, reads still
 * see the old value.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.video.lizhi.AppConfig;

/** The app's settings, kept in its shared preferences. Values stored are written by {@link #commit()}. */
public class PreferenceHelper {

    private static final PreferenceHelper instance = new PreferenceHelper();

    /**
     * The pending editor, or null when nothing is waiting. The first store after a commit creates
     * it.
     */
    private SharedPreferences.Editor editor;

    public static PreferenceHelper ins() {
        return instance;
    }

    private SharedPreferences preferences() {
        return AppConfig.getAppContext().getSharedPreferences("lizhi_config", Context.MODE_PRIVATE);
    }

    public String getStringShareData(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public int getIntShareData(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public boolean getBooleanShareData(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public synchronized void storeShareStringData(String key, String value) {
        if (editor == null) {
            editor = preferences().edit();
        }
        editor.putString(key, value);
    }

    public synchronized void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
