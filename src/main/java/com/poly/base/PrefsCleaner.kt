package com.poly.base

import android.content.Context

/** Wipes the SDK's prefs files when the SDK version changed. */
object PrefsCleaner {
    val cleaner: PrefsCleaner
        get() = this

    /** Clears each named prefs file and returns the names, for the store to keep. */
    fun cleanPrefs(ctx: Context, keys: List<String>): List<String> {
        for (name in keys) {
            ctx.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit()
        }
        return keys
    }

    /** Called when the version is unchanged: nothing is kept between calls, so nothing to clear. */
    fun clearAll() {}
}
