/*
 * Records ad lifecycle events locally and sends them to the report server. trackAdEvent is the
 * entry point: it checks that reporting is enabled, waits a second on reportScope, builds the
 * event JSON from app, device and adapter data, inserts an AdEvent row and hands an encrypted
 * request to EventReporter. The send result comes back through updateEventInDB, which marks, keeps
 * or deletes that row. init must run first, because it creates the table and starts a one-off
 * resend of unreported rows on cleanupScope.
 */
package com.poly.base

import com.quadatro.common.core.crash.CrashManager
import com.quadatro.core.networks.NetworkRequest
import com.quadatro.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

object AdEventManager {
    private val TAG = AdEventManager::class.java.simpleName
    /**
     * Each scope has its own Job, so cancelling or failing one leaves the other running.
     */
    private val reportScope =
        CoroutineScope(Dispatchers.IO + Job())
    private val cleanupScope =
        CoroutineScope(Dispatchers.IO + Job())

    fun init() {
        AdEventDbStore.createTable()

        launchPendingEventsResend()
    }

    private fun launchPendingEventsResend() {
        // This runs once per init. The hasReported check repeats the store's filter and also skips
        // null entries.
        cleanupScope.launch {
            val events = AdEventDbStore.getUnreportedEvents()
            for (event in events) {
                if (event != null && event.hasReported == 0) {
                    resendEvent(event)
                }
            }
        }
    }

    /**
     * Cancels only the running children: each scope's Job stays active, so tracking and resending
     * run again after the next init.
     */
    fun cancelScopes() {
        reportScope.coroutineContext.cancelChildren()
        cleanupScope.coroutineContext.cancelChildren()
    }

    fun clearUnusedEventCache() {
        AdEventDbStore.deleteFinishedEvents()
        Logger.iLog(TAG, "delete unused event cache.")
    }

    private suspend fun reportAdEvent(adapterInfo: AdapterInfo?, eventType: String) {
        val event = buildEventJson(eventType, adapterInfo)

        // The row copies latency, error and channel from the built JSON, so a later resend can
        // rebuild the same payload. Missing values become 0 or "".
        val adEvent = AdEvent(
            eventType = eventType,
            requestId = adapterInfo?.requestId,
            url = "${AppInfo.reportServer()}/mediation/sdk/reportEvent",
            placementId = adapterInfo?.placementId,
            thirdPartyPlacementId = adapterInfo?.thirdPartyPlacementId ?: "",
            networkLatency = event.optLong("networkLatency", 0),
            error = event.optString("error", ""),
            channelName = event.optString("channelName", "")
        )
        Logger.iLog(TAG, "reportAdEvent")
        // The row is inserted before sending, so updateEventInDB finds a row to update or delete
        // when the result arrives.
        AdEventDbStore.insertEvent(adEvent)
        EventReporter.reportEvent(
            buildEventRequest(adEvent, event),
            listener = ::updateEventInDB,
        )
    }

    fun removeEventsBySession(sessionId: String?) {
        // The request id is sent as "sessionId" (see fillEventFields), so a session is matched on
        // request ids. A null id removes nothing.
        sessionId?.let { AdEventDbStore.removeEventsByRequestId(it) }
    }

    private fun fillEventFields(
        event: JSONObject,
        eventType: String,
        adapterInfo: AdapterInfo?
    ): JSONObject {
        val channelName = when (eventType) {
            "adFill",
            "click",
            "impression",
            "noAdFill" -> "SDK"

            else -> adapterInfo?.channelName
        }

        // org.json drops a key that is put with null, so a missing adapterInfo or field leaves
        // that key out of the payload.
        event.apply {
            put("channelName", channelName)
            put("placementId", adapterInfo?.placementId)
            put("tripartitePlatformPlacementId", adapterInfo?.thirdPartyPlacementId)
            put("sessionId", adapterInfo?.requestId)
            put("eventType", eventType)
        }

        // networkFill gets latency only, networkNoFill gets latency and error, noAdFill gets an
        // error only, and other types get neither.
        when (eventType) {
            "networkFill" -> {
                event.put("networkLatency", adapterInfo?.networkLatency)
            }

            "networkNoFill",
            "noAdFill" -> {
                if (eventType == "networkNoFill") {
                    event.put("networkLatency", adapterInfo?.networkLatency)
                }
                event.put(
                    "error",
                    if (adapterInfo?.errorCode == null) {
                        buildErrorJson(eventType, adapterInfo?.errorString)
                    } else {
                        buildErrorJson(
                            adapterInfo?.errorCode!!.javaClass.simpleName,
                            adapterInfo?.errorCode!!.message,
                        )
                    },
                )
            }
        }
        return event
    }

    private fun buildEventJson(eventType: String, adapterInfo: AdapterInfo?): JSONObject {
        // App info, then device info, then event fields are written onto one fresh object, so the
        // event fields win any key clash.
        return EventNetworkRequest.fillDeviceInfo(EventNetworkRequest.fillAppInfo(JSONObject())).run {
            fillEventFields(this, eventType, adapterInfo)
        }
    }

    private fun buildErrorJson(code: String?, message: String?): String {
        var error = ""
        if (code == null && message == null) return error
        try {
            val errorJson = JSONObject()
            code?.let { errorJson.put("code", it) }
            message?.let { errorJson.put("message", it) }
            error = errorJson.toString()
        } catch (e: Exception) {
            Logger.iLog(TAG, "Report ad event error", e)
            CrashManager.fireCatchEvent(e)
        }
        return error
    }

    fun trackAdEvent(adapterInfo: AdapterInfo?, trackerType: String) {
        if (!AdConfigStore.isReportEnabled(adapterInfo?.placementId)) {
            return
        }
        reportScope.launch {
            val requestId = adapterInfo?.requestId ?: return@launch
            // An impression or click already recorded as reported for this request id is not sent
            // again. Other types may repeat.
            if (trackerType in listOf("impression", "click")
                && AdEventDbStore.findReportedEvent(requestId, trackerType) != null
            ) {
                return@launch
            }
            // 上报前先延时一秒
            delay(1000)
            reportAdEvent(adapterInfo, trackerType)
        }
    }

    private fun updateEventInDB(eventInfo: EventRequest?, isSuccess: Boolean) {
        val adEvent = eventInfo?.event as? AdEvent ?: return
        val eventType = adEvent.eventType
        if (isSuccess) {
            adEvent.hasReported = 1

            // 展示点击事件需要保留
            if (eventType == "impression" || eventType == "click") {
                AdEventDbStore.updateEvent(adEvent)
            } else {
                AdEventDbStore.deleteEvent(adEvent)
            }
        } else {
            adEvent.hasReported = 0
            // On failure, a row with retryCount 0 is deleted. Otherwise, impression and click rows
            // are saved with hasReported 0 so a later init can resend them, and other types stay
            // as inserted.
            if (adEvent.retryCount == 0) {
                AdEventDbStore.deleteEvent(adEvent)
            } else {
                // 展示点击事件需要保留
                if (eventType == "impression" || eventType == "click") {
                    AdEventDbStore.updateEvent(adEvent)
                }
            }
        }
    }

    private suspend fun resendEvent(event: AdEvent) {
        val eventType = event.eventType ?: return
        // Only stored fields exist here, with no errorCode or errorString. For noAdFill, the
        // rebuilt error is just {"code":"noAdFill"} until the stored error replaces it below.
        val adapterInfo = AdapterInfo(
            channelName = event.channelName,
            placementId = event.placementId,
            networkLatency = event.networkLatency,
            requestId = event.requestId,
            thirdPartyPlacementId = event.thirdPartyPlacementId,
        )

        EventReporter.reportEvent(
            // The stored error is the error object built for the first send, so it is sent as it is.
            buildEventRequest(event, buildEventJson(eventType, adapterInfo).apply {
                if (event.error.isNotEmpty()) put("error", event.error)
            }),
            listener = ::updateEventInDB,
        )
    }

    private fun buildEventRequest(event: AdEvent, eventJson: JSONObject): EventRequest {
        return EventRequest(
            event = event,
            request = EventNetworkRequest(
                eventRequestType = NetworkRequest.RequestType.POST,
                eventUrl = "${AppInfo.reportServer()}/mediation/sdk/reportEvent",
                eventPayLoadInMap = mutableMapOf<String, String>().apply {
                    // The whole JSON goes encrypted under the single form field "cipher". If
                    // encryption returns null, the body is empty.
                    EncryptUtils.encrypt(eventJson.toString())?.let {
                        set("cipher", it)
                    }
                },
                eventContentType = NetworkRequest.ContentType.URL_ENCODED,
            ),
        )
    }
}
