/*
 * Represents one captured crash as a retryable record, with its retry settings inherited from
 * RetryInfo. toContentValues flattens it into a ContentValues row, and fromContentValues rebuilds
 * an event from such a row. Both use the same keys, so they must change together. Identity rests
 * only on eventId, which is a random UUID by default.
 */
package com.poly.base

import android.content.ContentValues
import java.util.UUID

/**
 * By default an event gets a fresh id, a retry count of 3, an interval of 15000 and the current
 * time as its creation time.
 */
class CrashEvent(
    val eventId: String = UUID.randomUUID().toString(),
    var crashName: String? = "",
    var crashThread: String? = "",
    var crashStack: String? = "",
    var crashMessage: String? = "",
    var crashType: String? = "",
    lastAttemptedTime: Long = 0L,
    retryCount: Int = 3,
    retryInterval: Long = 15000L,
    createdTime: Long = System.currentTimeMillis()
) :
    RetryInfo(lastAttemptedTime, retryCount, retryInterval, createdTime) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // This is an exact class match, so an instance of a subclass never equals a CrashEvent.
        if (CrashEvent::class.java != other?.javaClass) {
            return false
        }
        other as CrashEvent
        if (eventId != other.eventId) {
            return false
        }
        return true
    }

    /**
     * Consistent with equals, which compares only eventId, so equal events hash alike in sets and
     * maps.
     */
    override fun hashCode(): Int = eventId.hashCode()

    fun toContentValues(): ContentValues {
        val map = ContentValues()
        map.put("crashStack", crashStack)
        map.put("crashMessage", crashMessage)
        map.put("eventId", eventId)
        map.put("crashThread", crashThread)
        map.put("retryCount", retryCount)
        map.put("retryInterval", retryInterval)
        // The last-attempt time is stored under the key lastTempts, and fromContentValues reads
        // that same key.
        map.put("lastTempts", lastAttemptedTime)
        map.put("crashName", crashName)
        map.put("eventCreatedTs", createdTime)
        map.put("crashType", crashType)
        return map
    }

    /**
     * Reads only the given values, never this instance's fields, and returns a new event that
     * keeps the stored eventId.
     */
    fun fromContentValues(values: ContentValues): CrashEvent {
        val eventId = values.getAsString("eventId")
        val retryCount = values.getAsInteger("retryCount")
        val retryInterval = values.getAsLong("retryInterval")
        val lastAttemptedTime = values.getAsLong("lastTempts")
        val createdTime = values.getAsLong("eventCreatedTs")
        val crashName = values.getAsString("crashName")
        val crashThread = values.getAsString("crashThread")
        val crashStack = values.getAsString("crashStack")
        val crashMessage = values.getAsString("crashMessage")
        val crashType = values.getAsString("crashType")
        return CrashEvent(
            eventId,
            crashName,
            crashThread,
            crashStack,
            crashMessage,
            crashType,
            lastAttemptedTime,
            retryCount,
            retryInterval,
            createdTime
        )
    }
}
