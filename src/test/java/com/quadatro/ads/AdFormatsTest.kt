package com.quadatro.ads

import android.app.Activity
import android.view.ViewGroup
import com.poly.base.AdConfigStore
import com.poly.base.PrimeInitManager
import com.poly.base.SdkTestSupport
import com.quadatro.ads.listeners.InMeRewardAdListener
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.SdkStubServer

@RunWith(RobolectricTestRunner::class)
class AdFormatsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            SdkStubServer.start()
            SdkTestSupport.reset()
        }
    }

    private val calls = ArrayList<String>()
    private lateinit var activity: Activity

    @Before
    fun startSdk() {
        // GameVideoApplication, created for this test, starts the SDK against the stub server.
        SdkTestSupport.waitFor("the SDK") {
            PrimeInitManager.isSdkInitialized() && AdConfigStore.getAdTypeByUnitId("reward_1001") == 5
        }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** The stand-in ad's close label, in the activity's content. */
    private fun closeFullScreenAd() {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val ad = content.getChildAt(content.childCount - 1) as ViewGroup
        ad.getChildAt(1).performClick()
    }

    @Test
    fun rewardedLoadsShowsAndRewards() {
        val reward = InMeReward(activity, "reward_1001")
        reward.setAdListener(object : InMeRewardAdListener() {
            override fun onAdLoadSucceeded(ad: InMeReward) { calls += "loaded" }
            override fun onAdLoadFailed(ad: InMeReward, status: InMeAdRequestStatus) { calls += "failed ${status.message}" }
            override fun onAdDisplayed(ad: InMeReward) { calls += "displayed" }
            override fun onAdDisplayFailed(ad: InMeReward) { calls += "displayFailed" }
            override fun onAdDismissed(ad: InMeReward) { calls += "dismissed" }
            override fun onAdImpression(ad: InMeReward) { calls += "impression" }
            override fun onAdClicked(ad: InMeReward, params: HashMap<String, Any>) { calls += "clicked" }
            override fun onRewardsUnlocked(ad: InMeReward, rewards: Map<Any, Any>?) { calls += "rewarded" }
        })
        reward.show() // before load: nothing happens
        reward.load()
        SdkTestSupport.waitFor("the load") { calls.isNotEmpty() }
        assertEquals(listOf("loaded"), calls)
        assertEquals(true, reward.isAdReady)
        // The JD waterfall item alone: its configured 300 at revenue share 0.8.
        assertEquals(240, reward.adPrice)
        reward.show()
        closeFullScreenAd()
        SdkTestSupport.waitFor("the dismiss") { "dismissed" in calls }
        assertEquals(listOf("loaded", "displayed", "impression", "rewarded", "dismissed"), calls)
        assertEquals(false, reward.isAdReady)
    }
}
