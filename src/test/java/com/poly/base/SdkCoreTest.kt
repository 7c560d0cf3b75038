package com.poly.base

import android.content.Context
import android.net.ConnectivityManager
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.UserPrivateController
import com.video.lizhi.MainLooper
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
            SdkStubServer.start()
        }
    }

    @Before
    fun initSdk() {
        assertEquals("ok", SdkTestSupport.initialize("app", UserPrivateController()))
        MainLooper.await { AdConfigStore.getAdTypeByUnitId("reward_1001") == 5 }
    }

    private fun reports(requestId: String, type: String) =
        SdkStubServer.reports().map { JSONObject(it) }
            .filter { it.optString("sessionId") == requestId && it.optString("eventType") == type }

    private fun info() = AdapterInfo(channelName = "JD", placementId = "reward_1001", requestId = UUID.randomUUID().toString(),
        thirdPartyPlacementId = "jd_reward_1")

    private fun unreported(requestId: String) = AdEventDbStore.getUnreportedEvents().filter { it?.requestId == requestId }

    @Test
    fun initializeReportsItsErrors() {
        assertEquals(InMeAdRequestStatus.UnKnownError.message, SdkTestSupport.initialize("", UserPrivateController()))
        assertEquals(InMeAdRequestStatus.UnKnownError.message, SdkTestSupport.initialize("app", null))
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        assertEquals(InMeAdRequestStatus.ServerUnreachable.message, SdkTestSupport.initialize("app", UserPrivateController()))
    }

    @Test
    fun impressionIsReportedOncePerRequestAndItsRowKept() {
        val info = info()
        AdEventManager.trackAdEvent(info, "impression")
        MainLooper.await { AdEventDbStore.findReportedEvent(info.requestId!!, "impression") != null }
        AdEventManager.trackAdEvent(info, "impression")
        Thread.sleep(1500)
        val sent = reports(info.requestId!!, "impression")
        assertEquals(1, sent.size)
        assertEquals("jd_reward_1", sent[0].getString("tripartitePlatformPlacementId"))
    }

    @Test
    fun failedReportIsRetriedAndItsRowUpdated() {
        // One failure: the retry succeeds, and the impression row is kept as reported.
        val kept = info()
        SdkStubServer.failReports(kept.requestId, 1)
        AdEventManager.trackAdEvent(kept, "impression")
        MainLooper.await { AdEventDbStore.findReportedEvent(kept.requestId!!, "impression") != null }
        assertEquals(2, reports(kept.requestId!!, "impression").size)

        // Every try fails (the first and three retries): the row is dropped.
        val dropped = info()
        SdkStubServer.failReports(dropped.requestId, 4)
        AdEventManager.trackAdEvent(dropped, "networkFill")
        MainLooper.await { reports(dropped.requestId!!, "networkFill").size == 4 }
        MainLooper.await { unreported(dropped.requestId!!).isEmpty() }
        assertNull(AdEventDbStore.findReportedEvent(dropped.requestId!!, "networkFill"))
    }

    @Test
    fun eventsAreReportedAfterATripToTheBackground() {
        // The SDK's focus listener, told the app went to the background and came back.
        val scope = CoroutineScope(Dispatchers.Default)
        val focus = AbstractInitManager.AppFocusChangeListener(scope, PrimeInitManager)
        focus.onFocusChanged(false)
        MainLooper.await { !PrimeInitManager.primaryInitDone }
        focus.onFocusChanged(true)
        MainLooper.await { PrimeInitManager.primaryInitDone }
        scope.cancel()
        val info = info()
        AdEventManager.trackAdEvent(info, "click")
        MainLooper.await { reports(info.requestId!!, "click").isNotEmpty() }
    }

    @Test
    fun noAdFillWhoseSendFailsIsResentAtTheNextStart() {
        // Like AdManagerBase.handleError's event: no third-party placement id.
        val info = AdapterInfo(placementId = "reward_1001", requestId = UUID.randomUUID().toString(),
            errorCode = InMeAdRequestStatus.AuctionNoFill)
        val server = System.getProperty(AppInfo.REPORT_SERVER_PROPERTY)
        // Port 65536 can't be opened: the send throws, which isn't retried, so the row stays as when the app ends
        // before a retry (a refused port's retries run at once under Robolectric's still clock, then drop the row).
        System.setProperty(AppInfo.REPORT_SERVER_PROPERTY, "http://127.0.0.1:65536")
        try {
            AdEventManager.trackAdEvent(info, "noAdFill")
            MainLooper.await { unreported(info.requestId!!).isNotEmpty() }
        } finally {
            System.setProperty(AppInfo.REPORT_SERVER_PROPERTY, server)
        }
        assertEquals("ok", SdkTestSupport.initialize("app", UserPrivateController()))
        MainLooper.await { reports(info.requestId!!, "noAdFill").isNotEmpty() }
        MainLooper.await { unreported(info.requestId!!).isEmpty() }
    }

    @Test
    fun sdkCrashIsRecordedAndReachesTheDefaultHandler() {
        val original = Thread.getDefaultUncaughtExceptionHandler()
        var handled: Throwable? = null
        CrashManager.stop()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handled = e }
        try {
            CrashManager.start()
            // Frames of either of the SDK's packages make it an SDK crash.
            for (frame in listOf(StackTraceElement("com.quadatro.utils.Utils", "spGetTime", "Utils.kt", 1),
                    StackTraceElement("com.poly.base.AdConfigStore", "isReportEnabled", "AdConfigStore.kt", 1))) {
                val crash = IllegalStateException("crash-" + UUID.randomUUID())
                crash.stackTrace = arrayOf(frame)
                Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
                assertSame(crash, handled)
                MainLooper.await {
                    SdkStubServer.reports().map { JSONObject(it) }
                        .any { it.optString("eventType") == "crash" && it.optString("crashMessage") == crash.message }
                }
            }
        } finally {
            CrashManager.stop()
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
    }
}
