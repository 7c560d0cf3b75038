/*
 * Checks whether the caller or this process holds a permission.
 */
package com.quadatro.utils

import android.content.Context
import android.content.pm.PackageManager
import com.quadatro.common.core.crash.CrashManager

object PermissionUtils {
    private val TAG = PermissionUtils::class.java.simpleName
    /**
     * Returns true only for PERMISSION_GRANTED, and any exception is reported to CrashManager and
     * treated as denied.
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        return try {
            val checkResult = context.checkCallingOrSelfPermission(permission)
            checkResult == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            CrashManager.fireCatchEvent(e)
            Logger.iLog(TAG, "Exception occurred while checking for permission $permission", e)
            false
        }
    }
}
