package com.poly.base

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences files of the SDK, by name. The [registry] keeps the names opened, which a
 * version change cleans (with those saved at the last change).
 */
object SdkVersionKeys {
    val registry = Registry()

    fun open(ctx: Context, fileName: String): Prefs {
        registry.add(fileName)
        return Prefs(ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE))
    }

    class Registry {
        private val names = LinkedHashSet<String>()

        @Synchronized
        fun add(name: String) {
            names.add(name)
        }

        @Synchronized
        fun getKeys(): Collection<String> {
            val saved = AppContextProvider.getContext()?.let { AppContextProvider.sdkStore.getSavedPrefs(it) }
            return names + (saved ?: emptySet())
        }
    }

    class Prefs(private val sp: SharedPreferences) {
        /** The stored value, or [default] when none is; the default's type picks the getter. */
        fun get(key: String, default: Any): Any? =
            when (default) {
                is Boolean -> sp.getBoolean(key, default)
                is Int -> sp.getInt(key, default)
                else -> sp.getString(key, default.toString())
            }

        fun put(key: String, value: Any) {
            val editor = sp.edit()
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                else -> editor.putString(key, value.toString())
            }
            editor.apply()
        }
    }
}
