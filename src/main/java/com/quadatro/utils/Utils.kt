/*
 * Persists and reads SDK device data and permission flags through one key-value store named by
 * SP_KEY_FILE, which is reopened with SdkVersionKeys.open and the context from AppContextProvider
 * on every call. Each getter and setter first checks that a context exists; without one, setters
 * do nothing and getters return a fixed fallback (empty string, null, true or -1). Identifier,
 * location and time accessors wrap the store in try/catch and report to CrashManager, while the
 * Boolean flag accessors and spPutInstallPackages have no catch, so store failures reach their
 * callers. Package lists and locations are flattened to comma-separated strings on write and split
 * on read, so each put/get pair must agree on that format.
 */
package com.quadatro.utils

import android.content.Context
import android.location.Location
import android.text.TextUtils
import com.quadatro.common.core.crash.CrashManager
import com.poly.base.AppContextProvider
import com.poly.base.SdkVersionKeys

/**
 * 内部工具类
 */
class Utils {
    /**
     * All members live in the companion object, so callers reach them as Utils.spX without an
     * instance, and every accessor shares the same store file and key constants.
     */
    companion object {
        /**
         * Evaluates to 10000 as a Long.
         */
        const val TIMEOUT_FOR_AD_REQUEST = 10 * 1000L
        /**
         * Every key below is stored in this one file, so renaming it leaves earlier saved values
         * unreachable to every accessor here.
         */
        const val SP_KEY_FILE = "poly_sdk_info"
        const val SP_KEY_LOCATION = "sp_key_location"
        const val SP_KEY_IMEI = "spk_key_imei"
        const val SP_KEY_INSTALL_PACKAGES = "sp_key_install_packages"
        const val SP_KEY_CAN_READ_INSTALL_PACKAGES = "sp_key_can_install_packages"
        const val SP_KEY_CAN_USE_MAC_ADDRESS = "sp_key_can_use_address"
        const val SP_KEY_CAN_USE_STORAGE_PERMISSION = "sp_key_can_storage_permission"
        const val SP_KEY_CAN_USE_NETWORK_STATE = "sp_key_can_network_state"
        const val SP_KEY_CAN_USE_LOCATION = "sp_key_can_use_location"
        const val SP_KEY_CAN_USE_PHONE_STATE = "sp_key_can_use_phonestate"
        const val SP_KEY_CAN_USE_OAID = "sp_key_can_use_oaid"
        const val SP_KEY_CONFIG_UPDATE_TIME = "sp_config_update_time"
        const val SP_KEY_MAC_ADDRESS = "sp_key_address"
        const val SP_KEY_OAID = "sp_key_oaid"
        const val SP_KEY_ANDROID_ID = "sp_key_android_id"

        //android id
        fun spGetAndroidId(): String? {
            // getContext is called twice; the !! below relies on the second call still returning
            // non-null, as the first did.
            if (AppContextProvider.getContext() != null) {
                try {
                    val obj = SdkVersionKeys.open(AppContextProvider.getContext()!!, SP_KEY_FILE)
                        .get(SP_KEY_ANDROID_ID, "")
                    // A stored value of any other type falls through to the empty-string return.
                    if (obj is String) {
                        return obj
                    }
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(e)
                }

            }
            // The same empty string is returned for a missing context, an unset key or a
            // non-String value, so callers cannot tell these apart.
            return ""
        }

        /**
         * An empty androidId is stored as is and later reads back the same as an unset key.
         */
        fun spPutAndroidId(androidId: String) {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                try {
                    SdkVersionKeys.open(context, SP_KEY_FILE)
                        .put(SP_KEY_ANDROID_ID, androidId)
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(e)
                }

            }
        }
        //      获取IMEI
        fun spGetImeis(): String? {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                try {
                    // Default is the empty string, so an IMEI never stored reads back as "".
                    val obj = SdkVersionKeys.open(context, SP_KEY_FILE)
                        .get(SP_KEY_IMEI, "")
                    if (obj is String) {
                        return obj
                    }
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(e)
                }

            }
            return ""
        }
        //      存储IMEI
        fun spPutImeis(imeis: String) {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                try {
                    SdkVersionKeys.open(context, SP_KEY_FILE)
                        .put(SP_KEY_IMEI, imeis)
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(e)
                }

            }
        }

        //      获取MAC地址
        fun spGetMacAddress(): String {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                try {
                    // Unlike the nullable getters, this one is declared non-null and returns "" on
                    // every failure path.
                    val obj = SdkVersionKeys.open(context, SP_KEY_FILE)
                        .get(SP_KEY_MAC_ADDRESS, "")
                    if (obj is String) {
                        return obj
                    }
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(e)
                }

            }
            return ""
        }

        //      存储获取Mac地址
        fun spPutMacAddress(address: String) {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                try {
                    SdkVersionKeys.open(context, SP_KEY_FILE)
                        .put(SP_KEY_MAC_ADDRESS, address)
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(e)
                }

            }
        }
        //存储oaid
        fun spPutOaid( oaidValue:String){
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                try {
                    SdkVersionKeys.open(context, SP_KEY_FILE)
                        .put(SP_KEY_OAID, oaidValue)
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(e)
                }

            }
        }


        //获取oaid
        fun spGetOaid(): String? {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                try {
                    val obj = SdkVersionKeys.open(context, SP_KEY_FILE)
                        .get(SP_KEY_OAID, "")
                    // Unlike the other string getters, this casts instead of checking the type: an
                    // unset key gives "", a non-String value throws ClassCastException, which is
                    // reported and ends in the null below, as does a missing context.
                    return obj as String?
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(e)
                }

            }

            return null
        }

        //存储获取应用安装列表权限
        fun spPutCanReadInstalledPackages(canReadInstalledPackages: Boolean) {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {

                // No try/catch here, so an exception from open or put propagates to the caller.
                SdkVersionKeys.open(context, SP_KEY_FILE)
                    .put(SP_KEY_CAN_READ_INSTALL_PACKAGES, canReadInstalledPackages)
            }
        }

        //获取是否可以读取安装应用列表
        fun spGetCanReadInstalledPackages(): Boolean {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                val obj = SdkVersionKeys.open(context, SP_KEY_FILE)
                    .get(SP_KEY_CAN_READ_INSTALL_PACKAGES, true)
                if (obj is Boolean) {
                    return obj
                }
            }
            // Also true when there is no context or the stored value is not a Boolean.
            return true
        }

        //存储读取安装应用列表
        fun spPutInstallPackages(packageList: List<String>) {
            val context: Context? = AppContextProvider.getContext()
            // An empty list skips the write entirely, so the previously stored list stays in
            // place; this method cannot clear it.
            if (context != null && packageList.isNotEmpty()) {
                val stringBuilder = StringBuilder()
                val obj = packageList.iterator()
                while (obj.hasNext()) {
                    val packageName = obj.next()
                    // Each name gets a trailing comma, e.g. ["a","b"] becomes "a,b,"; a name that
                    // itself contains a comma would come back as separate entries.
                    stringBuilder.append(packageName).append(",")
                }

                SdkVersionKeys.open(context, SP_KEY_FILE)
                    .put(SP_KEY_INSTALL_PACKAGES, stringBuilder.toString())
            }
        }

        //读取安装应用列表
        fun spGetInstallPackages(): List<String>? {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                try {
                    val obj = SdkVersionKeys.open(context, SP_KEY_FILE)
                        .get(SP_KEY_INSTALL_PACKAGES, "")
                    if (obj is String) {
                        // Splitting "a,b," yields ["a","b",""]; the trailing empty piece is
                        // dropped by the isEmpty check below.
                        val packages = obj.split(",")

                        val list: MutableList<String> = java.util.ArrayList()
                        for (packageName in packages) {
                            if (!TextUtils.isEmpty(packageName)) {
                                list.add(packageName)
                            }
                        }
                        // When nothing was stored, "" splits to [""], which filters to an empty
                        // list rather than null; null comes only from a missing context, a
                        // non-String value or an exception.
                        return list
                    }
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(e)
                }

            }
            return null
        }

        //获取存储权限
        fun spGetCanReadStoragePermission(): Boolean {
            if (AppContextProvider.getContext() != null) {
                // Same double getContext pattern as spGetAndroidId, with no try/catch around the
                // store access.
                val obj = SdkVersionKeys.open(AppContextProvider.getContext()!!, SP_KEY_FILE)
                    .get(SP_KEY_CAN_USE_STORAGE_PERMISSION, true)
                if (obj is Boolean) {
                    return obj
                }
            }
            return true
        }

        //存储存储权限
        fun spPutCanUseStoragePermission(useStoragePermission: Boolean) {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {

                SdkVersionKeys.open(context, SP_KEY_FILE)
                    .put(SP_KEY_CAN_USE_STORAGE_PERMISSION, useStoragePermission)
            }
        }

        //获取网络状态权限权限
        fun spGetCanUseNetworkState(): Boolean {
            // Like every Boolean flag getter here, defaults to true and lets store exceptions
            // escape.
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                val obj = SdkVersionKeys.open(context, SP_KEY_FILE)
                    .get(SP_KEY_CAN_USE_NETWORK_STATE, true)
                if (obj is Boolean) {
                    return obj
                }
            }
            return true
        }

        //存储网络状态权限权限
        fun spPutCanUseNetworkState(useNetworkState: Boolean) {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {

                SdkVersionKeys.open(context, SP_KEY_FILE)
                    .put(SP_KEY_CAN_USE_NETWORK_STATE, useNetworkState)
            }
        }

        //获取SIM 卡权限
        fun spGetCanUsePhoneState(): Boolean {
            if (AppContextProvider.getContext() != null) {
                val obj = SdkVersionKeys.open(AppContextProvider.getContext()!!, SP_KEY_FILE)
                    .get(SP_KEY_CAN_USE_PHONE_STATE, true)
                if (obj is Boolean) {
                    return obj
                }
            }
            return true
        }

        //存储SIM 卡权限
        fun spPutCanUsePhoneState(canUsePhoneState: Boolean) {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {

                SdkVersionKeys.open(context, SP_KEY_FILE)
                    .put(SP_KEY_CAN_USE_PHONE_STATE, canUsePhoneState)
            }
        }


        //获取SDK 是否需要 oaid权限
        fun spGetCanUseOaid(): Boolean {
            // Default true when unset, no context, or a non-Boolean value.
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                val obj = SdkVersionKeys.open(context, SP_KEY_FILE)
                    .get(SP_KEY_CAN_USE_OAID, true)
                if (obj is Boolean) {
                    return obj
                }
            }
            return true
        }

        //存储SDK 是否需要oaid权限
        fun spPutCanUseOaid(useOaid: Boolean) {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {

                SdkVersionKeys.open(context, SP_KEY_FILE)
                    .put(SP_KEY_CAN_USE_OAID, useOaid)
            }
        }

        //获取地区位置权限
        fun spGetCanUseLocation(): Boolean {
            // Default true when unset, no context, or a non-Boolean value.
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                val obj = SdkVersionKeys.open(context, SP_KEY_FILE)
                    .get(SP_KEY_CAN_USE_LOCATION, true)
                if (obj is Boolean) {
                    return obj
                }
            }
            return true
        }

        //存储地理位置权限
        fun spPutCanUseLocation(canReadLocation: Boolean) {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {

                SdkVersionKeys.open(context, SP_KEY_FILE)
                    .put(SP_KEY_CAN_USE_LOCATION, canReadLocation)
            }
        }

        //获取MAC地址权限
        fun spGetCanUseMacAddress(): Boolean {
            // Default true when unset, no context, or a non-Boolean value.
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                val obj = SdkVersionKeys.open(context, SP_KEY_FILE)
                    .get(SP_KEY_CAN_USE_MAC_ADDRESS, true)
                if (obj is Boolean) {
                    return obj
                }
            }
            return true
        }

        //存储Mac权限
        fun spPutCanUseMacAddress(canUseMacAddress: Boolean) {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {

                SdkVersionKeys.open(context, SP_KEY_FILE)
                    .put(SP_KEY_CAN_USE_MAC_ADDRESS, canUseMacAddress)
            }
        }

        //存储地理位置信息
        fun spPutLocation(location: Location) {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                try {
                    // serializeLocation returns whatever text the builder holds, so a partly built
                    // string from a failed append would still be stored.
                    val obj = serializeLocation(location)
                    if (obj != null) {
                        SdkVersionKeys.open(context, SP_KEY_FILE)
                            .put(SP_KEY_LOCATION, obj)
                    }
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(e)
                }

            }
        }

        //取地理位置信息
        fun spGetLocation(): Location? {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                // Parse and index errors here are swallowed by an empty catch without a
                // CrashManager report, so every failure ends in the null return.
                try {
                    val locationString = SdkVersionKeys.open(context, SP_KEY_FILE)
                        .get(SP_KEY_LOCATION, "")
                    if (locationString is String) {

                        val location = Location("")

                        // Expects four fields, e.g. "31.2,121.5,15,1000"; with nothing stored, ""
                        // splits to [""], index 0 is skipped as empty, index 1 throws, and the
                        // method returns null.
                        val locationStrings = locationString.split(",").toTypedArray()
                        if (locationStrings[0].isNotEmpty()) {
                            // A non-numeric field throws NumberFormatException, which also ends in
                            // null rather than a partly filled Location.
                            location.latitude = java.lang.Double.parseDouble(locationStrings[0])
                        }
                        if (locationStrings[1].isNotEmpty()) {
                            location.longitude = java.lang.Double.parseDouble(locationStrings[1])
                        }
                        if (locationStrings[2].isNotEmpty())
                            // Accuracy was saved truncated to an Int, so 15.7 is stored as "15"
                            // and reads back as 15.0.
                            location.accuracy = java.lang.Float.parseFloat(locationStrings[2])
                        if (locationStrings[3].isNotEmpty())
                            // Time is parsed as a Long, matching the location.time value written
                            // by serializeLocation.
                            location.time = java.lang.Long.parseLong(locationStrings[3])

                        return location
                    }
                } catch (e: Exception) {
                }

            }
            return null
        }

        // 格式: 纬度,经度,精度(取整),时间
        private fun serializeLocation(location: Location): String? {
            // Builds "latitude,longitude,accuracy,time" with Double and Long values in their
            // default string form.
            val builder = StringBuilder()
            try {
                // accuracy.toInt() truncates toward zero, so fractional accuracy is lost on every
                // save.
                builder.append(location.latitude).append(",")
                        .append(location.longitude).append(",")
                        .append(location.accuracy.toInt()).append(",")
                        .append(location.time)
            } catch (e: Exception) {
                CrashManager.fireCatchEvent(e)
            }

            // Never null in practice; a failed append leaves the text built so far, which may have
            // fewer than four fields.
            return builder.toString()
        }

        //存储配置更新时间
        fun spPutTime(updateTime: Int) {
            if (AppContextProvider.getContext() != null) {
                try {
                    // Stored as an Int, which spGetTime casts back; writing another type under
                    // this key would make the read fail.
                    SdkVersionKeys.open(AppContextProvider.getContext()!!, SP_KEY_FILE)
                            .put(SP_KEY_CONFIG_UPDATE_TIME, updateTime)
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(e)
                }

            }
        }

        //取配置更新时间
        fun spGetTime(): Int {
            val context: Context? = AppContextProvider.getContext()
            if (context != null) {
                try {
                    val store = SdkVersionKeys.open(context, SP_KEY_FILE)
                        .get(SP_KEY_CONFIG_UPDATE_TIME, 10)
                   // A stored value that is not an Int throws ClassCastException, which is
                   // reported and ends in the -1 below.
                   return store as Int
                } catch (e: Exception) {
                    CrashManager.fireCatchEvent(e)
                }

            }
            // -1 marks both a missing context and a failed read, distinct from the default 10 for
            // an unset key.
            return -1
        }
    }


}
