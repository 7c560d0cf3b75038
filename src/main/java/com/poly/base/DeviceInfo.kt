package com.poly.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.PermissionUtils
import com.quadatro.utils.Utils

/**
 * Utility object to retrieve basic device information.
 */
object DeviceInfo {

    /**
     * Gets the Hardware Identifier for device
     *
     */
    fun getImei(): String? {
        var imei: String? = null
        val context = AppContextProvider.getContext()
        if (context != null) {
            try {
                // When network-state use is disallowed, the value stored by Utils is returned as
                // it is, with no permission check and no telephony read.
                if (!Utils.spGetCanUseNetworkState()) {
                    return Utils.spGetImeis()
                }
                val permissionState =
                    PermissionUtils.hasPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE,
                    )
                // Without READ_PHONE_STATE the result stays null rather than throwing.
                if (permissionState) {
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    imei = readImei(telephonyManager)
                }
            } catch (e: Exception) {
                // Any failure here, including a SecurityException from the telephony read, is
                // reported and yields null.
                CrashManager.fireCatchEvent(e)
            }
        }
        return imei
    }

    /**
     * Gets the Android operating system name.
     *
     */
    val platform: String
        get() = "Android"

    /**
     * Gets the Manufacturer of the device.
     *
     */
    val manufacturer: String
        get() = Build.MANUFACTURER

    /**
     * Gets the Android OS version (e.g., "13").
     *
     */
    val osVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * Gets the Model of the device (e.g., "Pixel 7").
     *
     */
    val model: String
        get() = Build.MODEL

    /**
     * Checks if the current Android version is KitKat (API level 19) or later.
     *
     */
    val isKitKatOrLater: Boolean
        get() {
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
        }

    @SuppressLint("NewApi", "MissingPermission", "HardwareIds")
    private fun readImei(telephonyManager: TelephonyManager): String? {
        // TelephonyManager.getImei() exists from API 26; earlier releases only offer
        // getDeviceId().
        return if (Build.VERSION.SDK_INT >= 26) {
            telephonyManager.imei
        } else {
            telephonyManager.deviceId
        }
    }
}
