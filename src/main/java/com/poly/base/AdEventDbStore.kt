/*
 * Persists AdEvent records in the ad_event SQLite table through the DbStore base class, with all
 * access going through companion helpers. Each helper opens its own AdEventDbStore, runs one
 * query, insert, update or delete, and closes it, so no connection is held between calls.
 * createTable has to run before the other helpers can find the table. Rows move as ContentValues
 * that AdEvent produces and consumes. Deletes match on eventId alone, while updates match on
 * requestId, eventId and eventType.
 */
package com.poly.base

import android.content.ContentValues
import com.quadatro.utils.Logger
import com.quadatro.utils.Logger.InternalLogLevel

class AdEventDbStore : DbStore() {

    override val store: DbStore
        get() = this

    /**
     * Built from the configured prefix and suffix joined with no separator, and read from
     * AppInfo.config each time the getter runs.
     */
    override val dbName: String
        get()  {
            val apiUrlConfig = AppInfo.config
            return "${apiUrlConfig.getDatabaseNamePrefix()}${apiUrlConfig.getDatabaseNameSuffix()}"
        }

    companion object {
        const val TABLE_NAME = "ad_event"
        const val COL_ID = "id"
        const val COL_REQUEST_ID = "requestId"
        const val COL_EVENT_ID = "eventId"
        const val COL_EVENT_TYPE = "eventType"
        const val COL_RETRY_COUNT = "retryCount"
        const val COL_RETRY_INTERVAL = "retryInterval"
        const val COL_URL = "url"
        const val COL_LAST_ATTEMPT_TS = "lastAttemptTs"
        const val COL_EVENT_CREATED_TS = "eventCreatedTs"
        const val COL_HAS_REPORTED = "hasReported"
        const val COL_PLACEMENT_ID = "placementId"
        const val COL_NETWORK_LATENCY = "networkLatency"
        const val COL_ERROR = "error"
        const val COL_CHANNEL_NAME = "channelName"
        const val COL_THIRD_PARTY_PLACEMENT_ID = "thirdPartyPlacementId"

        /**
         * Column list in parentheses, passed with TABLE_NAME to DbStore.createTable. Every column
         * except id is NOT NULL, so an event whose nullable fields, such as requestId or
         * placementId, are null does not satisfy the schema.
         */
        const val CREATE_TABLE_SQL = "(${COL_ID} INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "+
                "${COL_EVENT_ID} TEXT NOT NULL, $COL_REQUEST_ID TEXT NOT NULL, "+
                "$COL_EVENT_TYPE TEXT NOT NULL, $COL_PLACEMENT_ID TEXT NOT NULL, "+
                "$COL_THIRD_PARTY_PLACEMENT_ID TEXT NOT NULL, $COL_NETWORK_LATENCY TEXT NOT NULL, "+
                "$COL_RETRY_COUNT INTEGER NOT NULL, $COL_RETRY_INTERVAL TEXT NOT NULL, "+
                "$COL_LAST_ATTEMPT_TS TEXT NOT NULL, $COL_EVENT_CREATED_TS TEXT NOT NULL, "+
                "$COL_HAS_REPORTED INTEGER NOT NULL, $COL_ERROR INTEGER NOT NULL, "+
                "$COL_CHANNEL_NAME TEXT NOT NULL, $COL_URL TEXT NOT NULL)"

        private fun logMessage(content: String) {
            Logger.log(InternalLogLevel.INTERNAL, "AdEventDbStore", content)
        }

        fun createTable() {
            val dbStore = AdEventDbStore()
            dbStore.createTable(TABLE_NAME, CREATE_TABLE_SQL)
            dbStore.close()

            logMessage(" createTable")
        }

        fun insertEvent(event: AdEvent) {
            val dbStore = AdEventDbStore()
            // The result of DbStore.insert is only logged and is not passed back to the caller.
            val result = dbStore.insert(TABLE_NAME, event.toContentValues())
            logMessage("addEvent result=${result}")
            dbStore.close()
        }

        /**
         * 更新数据库中事件信息
         *
         * @param adEvent 更新的事件，为空时不处理，根据其 requestId、eventId、eventType 字段作为匹配条件
         */
        fun updateEvent(adEvent: AdEvent?) {
            if(adEvent == null) {
                return
            }
            val dbStore = AdEventDbStore()
            // Null match fields become the text "null" through toString, so such an event matches
            // only rows that stored that literal text. The whole row, including retry state and
            // hasReported, is overwritten.
            val result = dbStore.update(
                TABLE_NAME, adEvent.toContentValues(), "requestId=? and eventId=? and eventType=?",
                arrayOf(adEvent.requestId.toString(), adEvent.eventId.toString(), adEvent.eventType.toString())
            )
            logMessage("updateEvent: $result")
            dbStore.close()
        }

        /**
         * 删除数据库中的事件
         * 删除规则：已上报，或重试次数=0
         */
        fun deleteFinishedEvents() {
            val dbStore = AdEventDbStore()
            // Selects rows whose retries are used up or that were already reported, then removes
            // each one through deleteEvent, which opens a second store while this one is still
            // open.
            val contentValuesList = dbStore.query(
                TABLE_NAME, null, "retryCount= 0 or $COL_HAS_REPORTED='1'", null,
                null, null, null, null
            )

            if (contentValuesList.isNullOrEmpty()) {
                dbStore.close()
                return
            }

            // Deletion goes by eventId only, so any other row that shares that eventId is removed
            // too.
            for (cValues in contentValuesList) {
                val adEvent = AdEvent().fromContentValues(cValues)
                deleteEvent(adEvent)
            }

            dbStore.close()
        }

        /**
         * 删除数据库中事件
         *
         * @param event 要删除的事件
         */
        fun deleteEvent(event: AdEvent?) {
            if(event == null) {
                return
            }

            val dbStore = AdEventDbStore()
            dbStore.delete(
                TABLE_NAME, "eventId=? ", arrayOf(event.eventId ?: "")
            )
            dbStore.close()
        }

        /**
         * Returns every row with hasReported 0 as a new list, which is empty rather than null when
         * nothing matches.
         */
        fun getUnreportedEvents(): List<AdEvent?> {
            val dbStore = AdEventDbStore()
            val adEvents: MutableList<AdEvent?> = ArrayList()
            val contentValuesList = dbStore.query(
                TABLE_NAME, null, " $COL_HAS_REPORTED='0'", null,
                null, null, null, null
            )

            if (contentValuesList.isNullOrEmpty()) {
                dbStore.close()
                return adEvents
            }

            for (cValues in contentValuesList) {
                val adEvent = AdEvent().fromContentValues(cValues)
                adEvents.add(adEvent)
            }

            dbStore.close()
            return adEvents
        }

        /**
         * 清除数据库中该次广告的曝光、点击上报成功的事件
         */
        fun removeEventsByRequestId(requestId: String) {
            if(requestId.isEmpty()) {
                return
            }

            // Looks up only the first reported click and the first reported impression for the
            // request. Deleting by eventId then removes every row with that eventId.
            var event = findReportedEvent(requestId, "click")
            if (event != null) {
                deleteEvent(event)
                logMessage("removeEvent: click")
            }
            event = findReportedEvent(requestId, "impression")
            if (event != null) {
                deleteEvent(event)
                logMessage("removeEvent: imp")
            }
        }

        /**
         * 查询该次广告已经上报成功的事件
         */
        fun findReportedEvent(requestId: String, trackerType: String): AdEvent? {
            if (requestId.isEmpty()) {
                return null
            }

            val dbStore = AdEventDbStore()
            val contentValuesList = dbStore.query(
                TABLE_NAME,
                null,
                " requestId=? and eventType=? and hasReported='1'",
                arrayOf(requestId, trackerType),
                null,
                null,
                null,
                null
            )

            // When several rows match, only the first row returned is converted. The store is
            // closed on both branches before returning.
            return if (contentValuesList.isNullOrEmpty()) {
                dbStore.close()
                null
            } else {
                val adEvent = AdEvent().fromContentValues(contentValuesList.first())
                dbStore.close()
                adEvent
            }
        }
    }
}
