package com.poly.base

import android.content.Context

/** Wipes the SDK's prefs files when the SDK version changed. */
object PrefsCleaner {
    val cleaner: PrefsCleaner
        get() = this

    private val cleaned = ArrayList<String>()

    /** Clears each named prefs file and returns the names, for the store to keep. */
    @Synchronized
    fun cleanPrefs(ctx: Context, keys: List<String>): List<String> {
        for (name in keys) {
            ctx.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit()
            cleaned.add(name)
        }
        return keys
    }

    /** Forgets the names cleaned in this run. */
    @Synchronized
    fun clearAll() {
        cleaned.clear()
    }
}
