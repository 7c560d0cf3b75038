/*
 * Robolectric tests for the ad SDK's core, run against a stub HTTP server started once per class.
 * They cover init errors, sending each report once, retries, keeping unsent events across a
 * restart, re-init after a trip to the background, and crash capture. Each test begins with a
 * fresh initialize that must answer "ok", then waits until the served config maps reward_1001 to
 * type 5. Reports are read back from the stub's record and matched on sessionId and eventType;
 * local state is read through AdEventDbStore.
 */
package com.poly.base

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.core.networks.NetworkRequest
import com.quadatro.sdk.UserPrivateController
import com.video.lizhi.MainLooper
import java.net.ServerSocket
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.SdkStubServer

@RunWith(RobolectricTestRunner::class)
class SdkCoreTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started before any test's initialize, which fetches its config from this server.
            SdkStubServer.start()
        }
    }

    @Before
    fun initSdk() {
        // SdkTestSupport.initialize resets the JVM-wide SDK first. The await then holds the test
        // until the config from the stub is stored, because the ad lookups in the tests depend on
        // it.
        assertEquals("ok", SdkTestSupport.initialize("app", UserPrivateController()))
        MainLooper.await { AdConfigStore.getAdTypeByUnitId("reward_1001") == 5 }
    }

    /**
     * Parses every body the stub has received. A request's id travels as sessionId, so this picks
     * out the events of one type for one request.
     */
    private fun reports(requestId: String, type: String) =
        SdkStubServer.reports().map { JSONObject(it) }
            .filter { it.optString("sessionId") == requestId && it.optString("eventType") == type }

    /**
     * A new random requestId on each call keeps each test's reports apart from earlier ones in the
     * stub's shared record.
     */
    private fun info() = AdapterInfo(channelName = "JD", placementId = "reward_1001", requestId = UUID.randomUUID().toString(),
        thirdPartyPlacementId = "jd_reward_1")

    /**
     * Rows still waiting to be sent for one request; the safe-call access lets null entries in the
     * returned list through the filter.
     */
    private fun unreported(requestId: String) = AdEventDbStore.getUnreportedEvents().filter { it?.requestId == requestId }

    @Test
    fun initializeReportsItsErrors() {
        // An empty app id and a null UserPrivateController are both refused with the same
        // UnKnownError message.
        assertEquals(InMeAdRequestStatus.UnKnownError.message, SdkTestSupport.initialize("", UserPrivateController()))
        assertEquals(InMeAdRequestStatus.UnKnownError.message, SdkTestSupport.initialize("app", null))
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, init answers ServerUnreachable instead.
        shadowOf(cm).setActiveNetworkInfo(null)
        assertEquals(InMeAdRequestStatus.ServerUnreachable.message, SdkTestSupport.initialize("app", UserPrivateController()))
    }

    @Test
    fun impressionIsReportedOncePerRequestAndItsRowKept() {
        val info = info()
        AdEventManager.trackAdEvent(info, "impression")
        // Waiting for the reported row first means the second call meets an impression already
        // reported, rather than racing the first send.
        MainLooper.await { AdEventDbStore.findReportedEvent(info.requestId!!, "impression") != null }
        AdEventManager.trackAdEvent(info, "impression")
        // The fixed pause gives any duplicate send time to reach the stub before counting. Exactly
        // one report shows the second impression was not sent.
        Thread.sleep(1500)
        val sent = reports(info.requestId!!, "impression")
        assertEquals(1, sent.size)
        // The report carries the network's own placement id beside the SDK placement.
        assertEquals("jd_reward_1", sent[0].getString("tripartitePlatformPlacementId"))
    }

    @Test
    fun failedReportIsRetriedAndItsRowUpdated() {
        // One failure: the retry succeeds, and the impression row is kept as reported.
        val kept = info()
        // The stub fails the first report for this request, so two arrive: the failed one and the
        // retry that succeeds.
        SdkStubServer.failReports(kept.requestId, 1)
        AdEventManager.trackAdEvent(kept, "impression")
        MainLooper.await { AdEventDbStore.findReportedEvent(kept.requestId!!, "impression") != null }
        assertEquals(2, reports(kept.requestId!!, "impression").size)

        // Every try fails (the first and three retries): the row is dropped.
        val dropped = info()
        // The await for exactly 4 reports at the stub shows that no fifth try is made. The row
        // then leaves the unsent list and is not kept as reported either.
        SdkStubServer.failReports(dropped.requestId, 4)
        AdEventManager.trackAdEvent(dropped, "networkFill")
        MainLooper.await { reports(dropped.requestId!!, "networkFill").size == 4 }
        MainLooper.await { unreported(dropped.requestId!!).isEmpty() }
        assertNull(AdEventDbStore.findReportedEvent(dropped.requestId!!, "networkFill"))

        // A send that throws (no socket opens on port 65536) is retried too, and its listener told when it's dropped.
        var told: Boolean? = null
        // reportEvent is called directly with a completion listener. The outcome arrives later
        // through that listener, so the await below waits for it.
        runBlocking { EventReporter.reportEvent(request("http://127.0.0.1:65536")) { _, ok -> told = ok } }
        MainLooper.await { told != null }
        // The value is false rather than null, so the listener ran and was told of failure once
        // the tries ran out.
        assertEquals(false, told)
    }

    /**
     * A minimal request: an empty AdEvent whose encrypted empty JSON object is posted form-encoded
     * to the given URL.
     */
    private fun request(url: String) = EventRequest(AdEvent(), EventNetworkRequest(NetworkRequest.RequestType.POST,
        mapOf("cipher" to EncryptUtils.encrypt("{}")!!), eventContentType = NetworkRequest.ContentType.URL_ENCODED, eventUrl = url))

    @Test
    fun eventsAreReportedAfterATripToTheBackground() {
        // The SDK's focus listener, told the app went to the background and came back.
        val scope = CoroutineScope(Dispatchers.Default)
        // The listener runs in a scope owned by the test, which the test cancels itself after the
        // re-init.
        val focus = AbstractInitManager.AppFocusChangeListener(scope, PrimeInitManager)
        focus.onFocusChanged(false)
        // Going to the background clears primaryInitDone, and the await confirms this before the
        // retry is put in the queue.
        MainLooper.await { !PrimeInitManager.primaryInitDone }
        // A retry the trip's cancel left queued (last tried an interval ago) is sent by the re-init's flush, and
        // its own listener told.
        val queued = request(AppInfo.reportServer() + "/mediation/sdk/reportEvent")
        // Backdating by exactly one retryInterval makes the entry due at the next flush rather
        // than one more interval later.
        queued.event.lastAttemptedTime = SystemClock.elapsedRealtime() - queued.event.retryInterval
        var told: EventRequest? = null
        // eventQueue is private, so reflection adds a pair of the request and a listener that
        // records the request only on success.
        @Suppress("UNCHECKED_CAST")
        (EventReporter::class.java.getDeclaredField("eventQueue").apply { isAccessible = true }.get(null) as MutableCollection<Any>)
            .add(queued to { sent: EventRequest?, ok: Boolean -> if (ok) told = sent })
        // Coming back to the foreground starts the re-init, whose flush must send the request put
        // in the queue.
        focus.onFocusChanged(true)
        MainLooper.await { PrimeInitManager.primaryInitDone }
        // The awaits below still pass with this scope cancelled.
        scope.cancel()
        // This checks identity, not equality: the listener must receive the very request that was
        // put in the queue.
        MainLooper.await { told === queued }
        val info = info()
        // A new event after the trip must still reach the stub, which shows reporting works after
        // the re-init.
        AdEventManager.trackAdEvent(info, "click")
        MainLooper.await { reports(info.requestId!!, "click").isNotEmpty() }
    }

    @Test
    fun noAdFillWhoseSendFailsIsResentAtTheNextStart() {
        // Like AdManagerBase.handleError's event: no third-party placement id.
        val info = AdapterInfo(placementId = "reward_1001", requestId = UUID.randomUUID().toString(),
            errorCode = InMeAdRequestStatus.AuctionNoFill)
        // The report server comes from a system property. Its value is saved so the finally block
        // can restore it and later reports go to the stub again.
        val server = System.getProperty(AppInfo.REPORT_SERVER_PROPERTY)
        // A server that takes the send and closes it: the send fails, and as the clock has moved on since it
        // began, its retry waits the retry interval; the app goes (cancelJobs) before it, so the row stays.
        ServerSocket(0).use { closing ->
            System.setProperty(AppInfo.REPORT_SERVER_PROPERTY, "http://127.0.0.1:${closing.localPort}")
            try {
                AdEventManager.trackAdEvent(info, "noAdFill")
                // accept waits up to 15 s for the SDK's send to connect.
                closing.soTimeout = 15000
                // Closing the accepted socket at once fails the send. Idling the main looper by 1
                // ms runs the work posted to it and moves its clock on.
                closing.accept().use { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1)) }
            } finally {
                System.setProperty(AppInfo.REPORT_SERVER_PROPERTY, server)
            }
        }
        // Cancelling the event jobs before the retry runs leaves exactly one unsent row for this
        // request.
        EventReporter.cancelJobs()
        assertEquals(1, unreported(info.requestId!!).size)
        // A fresh init acts as the next app start: it must find the stored row and send it, after
        // which no unsent row remains.
        assertEquals("ok", SdkTestSupport.initialize("app", UserPrivateController()))
        MainLooper.await { reports(info.requestId!!, "noAdFill").isNotEmpty() }
        MainLooper.await { unreported(info.requestId!!).isEmpty() }
        // The stored error object is resent as it was built.
        val error = JSONObject(reports(info.requestId!!, "noAdFill")[0].getString("error"))
        // The message equals AuctionNoFill's, which was the errorCode given when the event was
        // tracked.
        assertEquals(InMeAdRequestStatus.AuctionNoFill.message, error.getString("message"))
    }

    @Test
    fun sdkCrashIsRecordedAndReachesTheDefaultHandler() {
        // The previous default handler is saved and put back in the finally block, so later tests
        // keep their own handler.
        val original = Thread.getDefaultUncaughtExceptionHandler()
        var handled: Throwable? = null
        // CrashManager.start runs only after the recording handler is installed, and the
        // assertSame below checks that each crash is passed on to that handler.
        CrashManager.stop()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handled = e }
        try {
            CrashManager.start()
            // Frames of either of the SDK's packages make it an SDK crash.
            for (frame in listOf(StackTraceElement("com.quadatro.utils.Utils", "spGetTime", "Utils.kt", 1),
                    StackTraceElement("com.poly.base.AdConfigStore", "isReportEnabled", "AdConfigStore.kt", 1))) {
                val crash = IllegalStateException("crash-" + UUID.randomUUID())
                crash.stackTrace = arrayOf(frame)
                // Calls the installed handler directly rather than throwing on a thread, so the
                // crash is handled on the test thread.
                Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
                assertSame(crash, handled)
                // The crash report is matched by its message, which the random UUID makes unique
                // on each pass through the loop.
                MainLooper.await {
                    SdkStubServer.reports().map { JSONObject(it) }
                        .any { it.optString("eventType") == "crash" && it.optString("crashMessage") == crash.message }
                }
            }
            // A config answer that isn't JSON (the stub's picture) is recorded as a caught error, not thrown.
            System.setProperty(AppInfo.CONFIG_SERVER_PROPERTY, SdkStubServer.start() + "/creative/?")
            // Calling stop and then fetchConfigs(false) runs one fetch against the changed config
            // server.
            runBlocking { ConfigManagerHolder.configManager.stop(); ConfigManagerHolder.configManager.fetchConfigs(false) }
            MainLooper.await {
                // The await ends on either outcome. The assert below tells them apart and fails if
                // the JSONException reached the default handler.
                handled is JSONException || SdkStubServer.reports().map { JSONObject(it) }
                    .any { it.optString("eventType") == "catch" && it.optString("crashStack").contains("AbstractConfigManager") }
            }
            assertTrue(handled !is JSONException)
        } finally {
            SdkStubServer.start()
            // Runs even when an assert fails, so later tests do not record crashes into this
            // test's handler.
            CrashManager.stop()
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
    }
}
