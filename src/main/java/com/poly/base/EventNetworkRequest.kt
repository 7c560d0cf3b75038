/*
 * Builds event-report network requests and supplies the shared app and device fields their JSON
 * bodies carry. The constructor only forwards its arguments to NetworkRequest, passing the content
 * type's value. The companion reads device and app values once when it is first used and keeps
 * them. Session id, start time and device identifier can be changed through setters, and
 * fillAppInfo and fillDeviceInfo write the current values into a body supplied by the caller.
 */
package com.poly.base

import com.quadatro.core.networks.NetworkRequest
import com.quadatro.utils.Utils
import org.json.JSONObject

/**
 * Request for event reports. Defines common keys used in event report methods,
 * and fills app and device info into request bodies.
 */

class EventNetworkRequest(
        eventRequestType: NetworkRequest.RequestType,
        eventPayLoadInMap: Map<String, String>? = null,
        eventPayLoadInJSon : JSONObject? =null,
        eventContentType: NetworkRequest.ContentType,
        eventUrl: String,
        eventHeaders: Map<String, String>? = null
) : NetworkRequest(eventRequestType, eventUrl, eventPayLoadInMap, eventPayLoadInJSon, contentType = eventContentType.value, headers = eventHeaders) {

    /**
     * Holds process-wide state shared by every request, so a setter call affects all bodies filled
     * afterwards.
     */
    companion object EventRequestCompanion {


        /**
         * JSON keys for report bodies; KEY_PLATFORM equals the literal key that fillAppInfo
         * writes, so the two fill methods write to the same field.
         */
        const val KEY_SDK_VERSION = "sdkVersion"
        const val KEY_OS = "os"
        const val KEY_SCREEN_WH = "screenWH"
        const val KEY_BUNDLE = "bundle"
        const val KEY_BUNDLE_ID = "bundleId"
        const val KEY_PLACEMENT_ID = "placementId"
        const val KEY_TRIPARTITE_PLACEMENT_ID ="tripartitePlatformPlacementId"
        const val KEY_SESSION_ID = "sessionId"
        const val KEY_EVENT_TYPE = "eventType"
        const val KEY_TS = "ts"
        const val KEY_CHANNEL_NAME = "channelName"
        const val KEY_VERSION = "version"
        const val KEY_EVENT_TIMESTAMP = "eventTimestamp"
        const val KEY_APP_NAME = "appName"
        const val KEY_APP_ID = "appId"
        const val KEY_APP_VERSION = "appVersion"

        private const val SDK_TAG = "SDK"

        const val KEY_ANDROID_ID = "androidId"
        const val KEY_OAID = "oaid"
        const val KEY_IMEI = "imei"
        const val KEY_UA = "ua"
        const val KEY_PLATFORM = "platform"
        const val KEY_MODEL = "model"
        const val KEY_MODEL_NAME = "modelName"
        const val KEY_MANUFACTURER = "manufacturer"
        const val KEY_MANUFACTURER_NAME = "manufacturerName"
        const val KEY_OS_VER = "osVer"
        const val KEY_OS_VERSION = "osVersion"

        /**
         * Captured once when the companion is initialized, so later changes on the device or host
         * app are not picked up; only deviceIdentifierValue can be replaced, through
         * setDeviceIdentifier.
         */
        private val sdkKeyValue: String? = PrivateControllerStore.getAndroidId()
        private var deviceIdentifierValue: String? = DeviceInfo.getImei()
        private val userAgentValue = AppContextProvider.getUserAgent()
        private val manufacturerNameValue = DeviceInfo.manufacturer
        private val modelNameValue = DeviceInfo.model
        private val osNameValue = DeviceInfo.platform
        private val osVersionValue = DeviceInfo.osVersion
        private val bundleIdValue = HostAppInfo.packageName
        private val appNameValue = HostAppInfo.appName
        private val appVersionValue = HostAppInfo.versionName

        private var sessionIdValue: String? = ""
        /**
         * Holds the moment the companion was initialized until setStartTimeMillis overrides it;
         * both fill methods write it as the event time.
         */
        private var startTimeMillisValue: Long = System.currentTimeMillis()

        val sdkKey get() = sdkKeyValue
        val deviceIdentifier get() = deviceIdentifierValue
        val userAgent get() = userAgentValue
        val manufacturerName get() = manufacturerNameValue
        val modelName get() = modelNameValue
        val osName get() = osNameValue
        val osVersion get() = osVersionValue
        val bundleId get() = bundleIdValue
        val appName get() = appNameValue
        val appVersion get() = appVersionValue
        val sessionId get() = sessionIdValue
        val startTimeMillis get() = startTimeMillisValue
        /**
         * Recomputed on each read as width and height joined by "x"; for example, a 1080 by 2340
         * screen gives "1080x2340".
         */
        val screenResolution get() = run { ScreenUtils.screenInfo.let { "${it.width}x${it.height}" } }

        fun setStartTimeMillis(startTimeMillis: Long) {
            startTimeMillisValue = startTimeMillis
        }

        fun setDeviceIdentifier(id: String?) {
            deviceIdentifierValue = id
        }

        fun setSessionId(sessionId: String?) {
            sessionIdValue = sessionId
        }

        /**
         * Mutates and returns the same body so calls can be chained. It writes "mediation" under
         * "platform"; if fillDeviceInfo runs afterwards on the same body it replaces that value
         * with osName, while the reverse order keeps "mediation".
         */
        fun fillAppInfo(reqBody: JSONObject): JSONObject {
            reqBody.put("platform", "mediation")
            reqBody.put(KEY_APP_NAME, appName)
            reqBody.put(KEY_APP_ID, AppContextProvider.getAppId())
            reqBody.put(KEY_APP_VERSION, appVersion)
            reqBody.put(KEY_BUNDLE_ID, bundleId)
            reqBody.put(KEY_SDK_VERSION, AppInfo.config.getSdkVersion())
            reqBody.put(KEY_OS, osName)
            reqBody.put(KEY_OS_VERSION, osVersion)
            reqBody.put(KEY_MANUFACTURER_NAME, manufacturerName)
            reqBody.put(KEY_MODEL_NAME, modelName)
            reqBody.put(KEY_EVENT_TIMESTAMP, startTimeMillis)
            return reqBody
        }

        /**
         * A null deviceIdentifier makes org.json put remove the imei key rather than store null,
         * so such bodies simply lack that field.
         */
        fun fillDeviceInfo(reqBody: JSONObject): JSONObject {
            reqBody.put(KEY_BUNDLE, bundleId)
            reqBody.put(KEY_IMEI, deviceIdentifier)
            reqBody.put(KEY_OAID, Utils.spGetOaid())
            reqBody.put(KEY_ANDROID_ID, sdkKey)
            reqBody.put(KEY_MANUFACTURER, manufacturerName)
            reqBody.put(KEY_MODEL, modelName)
            reqBody.put(KEY_OS_VER, osVersion)
            reqBody.put(KEY_UA, userAgent)
            reqBody.put(KEY_PLATFORM, osName)
            reqBody.put(KEY_SCREEN_WH,screenResolution)

            // ts and eventTimestamp carry the same startTimeMillis, and version repeats the
            // sdkVersion value, so a body filled by both methods holds each value twice under
            // different keys.
            reqBody.put(KEY_TS, startTimeMillis)
            reqBody.put(KEY_VERSION, AppInfo.config.getSdkVersion())

            return reqBody
        }
    }

}
