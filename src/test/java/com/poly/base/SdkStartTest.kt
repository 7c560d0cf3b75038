package com.poly.base

import com.quadatro.sdk.adapters.AdapterManager
import com.video.lizhi.MainLooper
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.SdkStubServer

@RunWith(RobolectricTestRunner::class)
class SdkStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            SdkStubServer.start()
            SdkTestSupport.reset()
        }
    }

    @Test
    fun appStartStoresTheServedPlacementsAndChannels() {
        // GameVideoApplication, created for this test, has started the SDK against the stub server.
        MainLooper.await { AdConfigStore.getInitSdkBeans().size == 2 }
        // Their adapters are made just after the channels are stored.
        MainLooper.await { AdapterManager.sdkAdapters.size == 2 }
        val channels = AdConfigStore.getInitSdkBeans().associate { it.channelName to it.initId }
        assertEquals(mapOf("JD" to "jd_app_1", "PDD" to "pdd_app_1"), channels)
        assertEquals(5, AdConfigStore.getAdTypeByUnitId("reward_1001"))
        assertEquals("jd_reward_1", AdConfigStore.getWaterfallPlatforms("reward_1001").single().tripartitePlatformPlacementId)
        assertEquals(500, AdConfigStore.getBiddingPlatforms("splash_1002").single().price)
        assertEquals(setOf("JD", "PDD"), AdapterManager.sdkAdapters.keys)
        // The PDD SDK's init, given the stored channel, completes with no error.
        var error: Error? = Error("none")
        AdapterManager.sdkAdapters.getValue("PDD").initOnSDKInit(AdConfigStore.getInitSdkBeans().single { it.channelName == "PDD" }) { error = it }
        assertEquals(null, error)
    }
}
