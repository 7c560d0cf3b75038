/*
 * Models one ad tracking event kept for retrying, and converts it to and from the ContentValues
 * rows of the ad_event table. Retry timing fields go to the RetryInfo superclass, and the other
 * fields live on the event itself. toContentValues writes both sets under the AdEventDbStore
 * column names, and fromContentValues reads the same columns back into a new instance. Identity
 * depends only on the eventId and requestId pair, so events that differ in type or URL but share
 * that pair are equal.
 */
package com.poly.base

import android.content.ContentValues
import java.util.UUID

/**
 * Defaults give a new event a random UUID eventId, three retries, a retryInterval of 15_000 and a
 * createdTime of the current wall-clock milliseconds. hasReported is kept as 0 or 1 because the
 * store's queries compare it with '0' and '1'.
 */
class AdEvent(val eventId: String? = UUID.randomUUID().toString(),
              val eventType: String? = null,
              val requestId: String? = null,
              var url: String="",
              lastAttemptedTime: Long = 0,
              retryCount: Int = 3,
              retryInterval: Long = 15_000,
              var placementId:String? = null,
              var thirdPartyPlacementId: String? = null,
              var networkLatency: Long = 0,
              var hasReported: Int = 0,
              var error: String = "",
              var channelName: String? = null,
              createdTime: Long = System.currentTimeMillis()
): RetryInfo(lastAttemptedTime, retryCount, retryInterval, createdTime) {
    /**
     * Equality ignores eventType, url and retry state. For example, an impression and a click that
     * share eventId and requestId compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdEvent
        if (eventId != other.eventId) return false
        if (requestId != other.requestId) return false
        return true
    }

    /**
     * Consistent with equals: the result is 31 times the eventId hash plus the requestId hash,
     * with null counting as 0, so an event with both fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = eventId?.hashCode() ?: 0
        result = 31 * result + (requestId?.hashCode() ?: 0)
        return result
    }

    /**
     * Every table column except the autoincrement id gets a value (14 in all), which the NOT NULL
     * schema needs for inserts and for full-row updates.
     */
    fun toContentValues(): ContentValues {
        return ContentValues().apply {
            put(AdEventDbStore.COL_EVENT_TYPE, eventType)
            put(AdEventDbStore.COL_REQUEST_ID, requestId)
            put(AdEventDbStore.COL_EVENT_ID, eventId)
            put(AdEventDbStore.COL_URL, url)
            put(AdEventDbStore.COL_RETRY_COUNT, retryCount)
            put(AdEventDbStore.COL_RETRY_INTERVAL, retryInterval)
            put(AdEventDbStore.COL_LAST_ATTEMPT_TS, lastAttemptedTime)
            put(AdEventDbStore.COL_HAS_REPORTED, hasReported)
            put(AdEventDbStore.COL_NETWORK_LATENCY, networkLatency)
            put(AdEventDbStore.COL_PLACEMENT_ID, placementId)
            put(AdEventDbStore.COL_THIRD_PARTY_PLACEMENT_ID, thirdPartyPlacementId)
            put(AdEventDbStore.COL_ERROR, error)
            put(AdEventDbStore.COL_CHANNEL_NAME, channelName)
            put(AdEventDbStore.COL_EVENT_CREATED_TS, createdTime)
        }
    }

    /**
     * Neither reads nor changes the receiver. It builds a new AdEvent from the row, passing the
     * values by position in constructor order, so callers use a throwaway AdEvent() as the
     * receiver.
     */
    fun fromContentValues(contentValues: ContentValues): AdEvent {
        val eventIdT = contentValues.getAsString(AdEventDbStore.COL_EVENT_ID)
        val requestIdT = contentValues.getAsString(AdEventDbStore.COL_REQUEST_ID)
        val eventTypeT = contentValues.getAsString(AdEventDbStore.COL_EVENT_TYPE)
        val urlT = contentValues.getAsString(AdEventDbStore.COL_URL)
        val retryCountT = contentValues.getAsInteger(AdEventDbStore.COL_RETRY_COUNT)
        val retryIntervalT = contentValues.getAsLong(AdEventDbStore.COL_RETRY_INTERVAL)
        val lastAttemptTsT = contentValues.getAsLong(AdEventDbStore.COL_LAST_ATTEMPT_TS)
        val hasReportedT = contentValues.getAsInteger(AdEventDbStore.COL_HAS_REPORTED)
        val networkLatencyT = contentValues.getAsLong(AdEventDbStore.COL_NETWORK_LATENCY)
        val placementIdT = contentValues.getAsString(AdEventDbStore.COL_PLACEMENT_ID)
        val thirdPartyPlacementIdT = contentValues.getAsString(AdEventDbStore.COL_THIRD_PARTY_PLACEMENT_ID)
        val errorT = contentValues.getAsString(AdEventDbStore.COL_ERROR)
        val channelNameT = contentValues.getAsString(AdEventDbStore.COL_CHANNEL_NAME)
        val eventCreatedTsT = contentValues.getAsLong(AdEventDbStore.COL_EVENT_CREATED_TS)

        return AdEvent(
            eventIdT,
            eventTypeT,
            requestIdT,
            urlT,
            lastAttemptTsT,
            retryCountT,
            retryIntervalT,
            placementIdT,
            thirdPartyPlacementIdT,
            networkLatencyT,
            hasReportedT,
            errorT,
            channelNameT,
            eventCreatedTsT
        )
    }
}
