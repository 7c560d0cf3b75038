/*
 * Records crashes and caught exceptions as CrashEvents, saves each one as a row and posts it,
 * encrypted, to the report server. start wraps the app's default uncaught handler in a
 * CrashHandler and resends every stored row; stop puts the app's handler back. Each save and send
 * runs inside guarded, whose per-thread flag keeps a failure during recording from being recorded
 * again. A row is deleted once its report succeeds or its retries run out, so unsent events wait
 * for the next start.
 */
package com.quadatro.common.core.crash

import android.util.Log
import com.poly.base.AppContextProvider
import com.poly.base.AppInfo
import com.poly.base.CrashEvent
import com.poly.base.CrashHandler
import com.poly.base.DbStore
import com.poly.base.EncryptUtils
import com.poly.base.EventNetworkRequest
import com.poly.base.EventReporter
import com.poly.base.EventRequest
import com.quadatro.core.networks.NetworkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Turns SDK crashes and caught exceptions into [CrashEvent]s: each is stored (table crash_event)
 * and sent to the report server with EventReporter's retries; stored ones are sent again at start.
 */
object CrashManager {
    const val TABLE_NAME = "crash_event"
    /**
     * The columns follow CrashEvent's fields plus its retry bookkeeping, and eventId is the key
     * used to delete a finished row.
     */
    private const val CREATE_TABLE_SQL = "(eventId TEXT PRIMARY KEY NOT NULL, crashName TEXT, crashThread TEXT, " +
        "crashStack TEXT, crashMessage TEXT, crashType TEXT, retryCount INTEGER, retryInterval INTEGER, " +
        "lastTempts INTEGER, eventCreatedTs INTEGER)"

    /**
     * SupervisorJob keeps one failed report coroutine from cancelling the scope, so later reports
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val reporting = ThreadLocal<Boolean>()
    @Volatile private var installed: CrashHandler? = null
    /**
     * The handler that was the default when start installed ours; stop puts it back.
     */
    private var appHandler: Thread.UncaughtExceptionHandler? = null

    /** Crash events live in the SDK's database. */
    class CrashDbStore : DbStore() {
        override val store: DbStore
            get() = this
        override val dbName: String
            get() = AppInfo.config.getDatabaseNamePrefix() + AppInfo.config.getDatabaseNameSuffix()
    }

    @Synchronized
    fun start() {
        // Installs once per start and stop cycle, and only when a default handler already exists.
        // With none, nothing is installed, but stored events are still resent below.
        if (installed == null) {
            val current = Thread.getDefaultUncaughtExceptionHandler()
            if (current != null) {
                appHandler = current
                installed = CrashHandler(current).also { Thread.setDefaultUncaughtExceptionHandler(it) }
            }
        }
        guarded {
            val db = CrashDbStore()
            db.createTable(TABLE_NAME, CREATE_TABLE_SQL)
            val stored = db.query(TABLE_NAME, null, null, null, null, null, null, null)
            // Closed before the rows are reported. Each resend goes through report rather than
            // record, so no second row is inserted.
            db.close()
            stored.forEach { report(CrashEvent().fromContentValues(it)) }
        }
    }

    /** Stops crash recording: the app's own handler is put back. */
    @Synchronized
    fun stop() {
        installed?.let {
            // Restores the app's handler only if ours is still the default; if something has
            // replaced it since, that handler stays. installed is cleared either way, so a later
            // start can install again.
            if (Thread.getDefaultUncaughtExceptionHandler() === it) {
                Thread.setDefaultUncaughtExceptionHandler(appHandler)
            }
        }
        installed = null
    }

    fun fireCrashEvent(thread: Thread, e: Throwable) {
        record(e, thread.name, "crash")
    }

    fun fireCatchEvent(e: Throwable) {
        record(e, Thread.currentThread().name, "catch")
    }

    private fun record(e: Throwable, threadName: String, type: String) {
        guarded {
            val event = CrashEvent(
                crashName = e.javaClass.name,
                crashThread = threadName,
                crashStack = Log.getStackTraceString(e),
                crashMessage = e.message,
                crashType = type,
            )
            val db = CrashDbStore()
            db.createTable(TABLE_NAME, CREATE_TABLE_SQL)
            db.insert(TABLE_NAME, event.toContentValues())
            db.close()
            report(event)
        }
    }

    private fun report(event: CrashEvent) {
        val body = EventNetworkRequest.fillDeviceInfo(EventNetworkRequest.fillAppInfo(JSONObject())).apply {
            put("eventType", event.crashType)
            put("crashName", event.crashName)
            put("crashThread", event.crashThread)
            put("crashStack", event.crashStack)
            put("crashMessage", event.crashMessage)
        }
        val params = mutableMapOf<String, String>()
        // If encryption returns null, the payload is empty and the request is still sent.
        EncryptUtils.encrypt(body.toString())?.let { params["cipher"] = it }
        val request = EventRequest(
            event = event,
            request = EventNetworkRequest(
                eventRequestType = NetworkRequest.RequestType.POST,
                eventPayLoadInMap = params,
                eventContentType = NetworkRequest.ContentType.URL_ENCODED,
                eventUrl = "${AppInfo.reportServer()}/mediation/sdk/reportEvent",
            ),
        )
        // The send runs in the IO scope, so the thread that recorded the event, perhaps a crashing
        // one, does not wait for the network.
        scope.launch {
            EventReporter.reportEvent(request) { sent, success ->
                val crash = sent?.event as? CrashEvent ?: return@reportEvent
                // Sent, or out of retries: the row goes; else it stays for the next start.
                if (success || crash.retryCount <= 0) guarded {
                    val db = CrashDbStore()
                    db.delete(TABLE_NAME, "eventId=?", arrayOf(crash.eventId))
                    db.close()
                }
            }
        }
    }

    /** Runs [block] unless the SDK has no context yet or this thread is already recording (a fault while recording is not recorded again). */
    private fun guarded(block: () -> Unit) {
        if (AppContextProvider.getContext() == null || reporting.get() == true) return
        reporting.set(true)
        // Only Exception is caught and logged; an Error still propagates after finally resets the
        // flag.
        try {
            block()
        } catch (e: Exception) {
            Log.w("CrashManager", "Crash record failed", e)
        } finally {
            reporting.set(false)
        }
    }
}
