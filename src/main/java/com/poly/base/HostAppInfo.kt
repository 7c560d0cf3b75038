/*
 * Caches the host app's package name, display label and version string in process-wide properties
 * that only loadAppInfo can set. Each property stays null until a call sets it. If a call fails
 * part way, values assigned before the exception are kept, and the error is reported through
 * CrashManager and the logger.
 */
package com.poly.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.Logger

/** The name, version and package of the app the SDK runs in, read at init (loadAppInfo). */
object HostAppInfo {

    var appName: String? = null
        private set
    var versionName: String? = null
        private set
    var packageName: String? = null
        private set

    private val TAG = HostAppInfo::class.java.simpleName

    fun loadAppInfo(context: Context) {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            packageName = packageInfo.packageName
            appName = packageInfo.loadLabel(packageManager).toString()
            val packageManagerInfo =
                packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            var versionNameLocal: String? = null
            packageManagerInfo?.let {
                versionNameLocal = it.versionName
                // An empty or missing versionName falls back to the numeric version code, so code
                // 42 becomes the string "42". From Android P onward the long version code is used
                // instead.
                if (versionNameLocal.isNullOrEmpty()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        versionNameLocal = "" + it.versionCode
                    } else {
                        versionNameLocal = "" + it.longVersionCode
                    }
                }
            }
            // Only a non-empty result overwrites versionName, so an earlier value survives an
            // empty read.
            if (!versionNameLocal.isNullOrEmpty()) {
                versionName = versionNameLocal
            }
        } catch (exception: Exception) {
            CrashManager.fireCatchEvent(exception)
            Logger.iLog(TAG, "Failed to fetch app info completely", exception)
        }
    }

}
