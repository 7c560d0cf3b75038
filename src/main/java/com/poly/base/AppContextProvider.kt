package com.poly.base

import android.content.Context
import android.webkit.WebSettings
import com.quadatro.sdk.UserPrivateController
import java.io.File

/**
 * App-wide holder of the SDK's context, appId, privacy controller and foreground flag ([sdkStore]).
 */
object AppContextProvider {
    private const val STORE_FILE = "poly_sdk_store"
    private const val KEY_VERSION = "sdk_version"
    private const val KEY_PREFS = "prefs"

    val sdkStore = SdkStore()

    fun getContext(): Context? = sdkStore.appContext

    fun getAppId(): String? = sdkStore.appId

    /** The system's default WebView user agent, or the Java one where there is none. */
    fun getUserAgent(): String =
        try {
            getContext()?.let { WebSettings.getDefaultUserAgent(it) }
        } catch (e: Exception) {
            null
        } ?: System.getProperty("http.agent") ?: ""

    class SdkStore {
        @Volatile var appContext: Context? = null
        @Volatile var controller: UserPrivateController? = null
        @Volatile var appId: String = ""
        @Volatile var isForeground: Boolean = false

        private fun prefs(context: Context) = context.getSharedPreferences(STORE_FILE, Context.MODE_PRIVATE)

        fun getStoredVersion(context: Context): String? = prefs(context).getString(KEY_VERSION, null)

        fun saveVersion(context: Context, version: String) {
            prefs(context).edit().putString(KEY_VERSION, version).apply()
        }

        /** The names of the prefs files the SDK keeps, cleaned again at the next version change. */
        fun getSavedPrefs(context: Context): Set<String> = prefs(context).getStringSet(KEY_PREFS, null) ?: emptySet()

        fun savePrefs(context: Context, prefsNames: Collection<String>) {
            prefs(context).edit().putStringSet(KEY_PREFS, prefsNames.toSet()).apply()
        }

        fun getCacheFile(context: Context): File = File(context.cacheDir, "inme")

        var cacheFile: File? = null
            private set

        fun setCacheFile(file: File, tag: Any?) {
            cacheFile = file
        }
    }
}
