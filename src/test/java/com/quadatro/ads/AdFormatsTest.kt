/*
 * Robolectric tests that take rewarded, interstitial and splash ads through load, show and
 * dismissal against SdkStubServer, recording each listener callback as a string in calls and
 * comparing the whole sequence. The class setup starts the server and resets the SDK's test state
 * once. Each test's setup then waits until the SDK is initialized and the reward unit's config is
 * stored, and builds a fresh activity. Answers arrive from other threads, so every assertion on
 * calls follows a MainLooper.await that idles the main looper until a condition holds. Asserted
 * prices are a configured bid or waterfall price times a revenue share, and the splash test also
 * checks the second-price auction.
 */
package com.quadatro.ads

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jd.ad.sdk.dl.model.JADStandInAd
import com.poly.base.AdConfigStore
import com.poly.base.PrimeInitManager
import com.poly.base.SdkTestSupport
import com.quadatro.ads.listeners.InMeInterstitialAdListener
import com.quadatro.ads.listeners.InMeRewardAdListener
import com.quadatro.ads.listeners.InMeSplashAdListener
import com.video.lizhi.MainLooper
import com.xunmeng.amiibo.d.a.a_2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    /**
     * Callback names in arrival order. JUnit makes a new instance for each test, so each test
     * starts with an empty list.
     */
    private val calls = ArrayList<String>()
    private lateinit var activity: Activity

    @Before
    fun startSdk() {
        // GameVideoApplication, created for this test, starts the SDK against the stub server.
        MainLooper.await {
            // Initialization alone is not enough: the wait also needs reward_1001's config in the
            // store, so that no test's load runs ahead of the fetched config.
            PrimeInitManager.isSdkInitialized() && AdConfigStore.getAdTypeByUnitId("reward_1001") == 5
        }
        // setup() takes the activity through create, start and resume, giving a live content view
        // for full-screen ads to attach to.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Taps the stand-in ad's close label, in the activity's content, once its exposure is in. */
    private fun closeFullScreenAd() {
        // Runs the posted main-thread work, such as the show and the exposure, before the view
        // tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // Takes the ad to be the view added last to content, with its close label at child index
        // 1. Another add order or layout would click the wrong view or fail the cast.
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
        // Waits for the first callback. Comparing the whole list then shows that the earlier show,
        // made before loading, produced no callback, not even displayFailed.
        MainLooper.await { calls.isNotEmpty() }
        assertEquals(listOf("loaded"), calls)
        assertEquals(true, reward.isAdReady)
        // The JD waterfall item alone: its configured 300 at revenue share 0.8.
        assertEquals(240, reward.adPrice)
        reward.show()
        closeFullScreenAd()
        MainLooper.await { "dismissed" in calls }
        // Shows the required order: impression after displayed, and the reward before dismissal.
        assertEquals(listOf("loaded", "displayed", "impression", "rewarded", "dismissed"), calls)
        // Dismissal uses up the ad, so a further show needs another load.
        assertEquals(false, reward.isAdReady)
    }

    private fun interstitialListener() = object : InMeInterstitialAdListener() {
        override fun onAdLoadSucceeded(ad: InMeInterstitial) { calls += "loaded" }
        override fun onAdLoadFailed(ad: InMeInterstitial, status: InMeAdRequestStatus) { calls += "failed ${status.javaClass.simpleName}" }
        override fun onAdDisplayed(ad: InMeInterstitial) { calls += "displayed" }
        override fun onAdDisplayFailed(ad: InMeInterstitial) { calls += "displayFailed" }
        override fun onAdDismissed(ad: InMeInterstitial) { calls += "dismissed" }
        override fun onAdImpression(ad: InMeInterstitial) { calls += "impression" }
        override fun onAdClicked(ad: InMeInterstitial, params: HashMap<String, Any>) { calls += "clicked" }
        override fun onRewardsUnlocked(ad: InMeInterstitial, rewards: Map<Any, Any>?) { calls += "rewarded" }
    }

    @Test
    fun interstitialLoadsAndShows() {
        val interstitial = InMeInterstitial(activity, "interstitial_1003", AdSize(300, 400))
        interstitial.setAdListener(interstitialListener())
        interstitial.show() // before load: nothing happens
        interstitial.load()
        MainLooper.await { calls.isNotEmpty() }
        assertEquals(true, interstitial.isAdReady)
        assertEquals(100, interstitial.adPrice) // 200 at revenue share 0.5
        interstitial.show()
        // The click lands on the ad's root view, which yields "clicked" before closeFullScreenAd
        // clicks the child at index 1.
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        (content.getChildAt(content.childCount - 1) as ViewGroup).performClick()
        closeFullScreenAd()
        MainLooper.await { "dismissed" in calls }
        assertEquals(listOf("loaded", "displayed", "impression", "clicked", "dismissed"), calls)
    }

    @Test
    fun placementWithoutAdapterReportsAdapterNotFound() {
        // Its only network, PDD, has no interstitial adapter.
        val interstitial = InMeInterstitial(activity, "interstitial_1004", AdSize(300, 400))
        interstitial.setAdListener(interstitialListener())
        // No network can serve this placement, so the failure is the only callback.
        interstitial.load()
        MainLooper.await { calls.isNotEmpty() }
        assertEquals(listOf("failed AdapterNotFound"), calls)
        // The no-fill report reaches the server after the listener call, so a second wait polls
        // the reports for one naming both the placement and the status.
        MainLooper.await {
            SdkStubServer.reports().any { "noAdFill" in it && "interstitial_1004" in it && "AdapterNotFound" in it }
        }
    }

    @Test
    fun renderFailuresFailTheLoad() {
        // JD's interstitial and splash fill but fail to render: each load fails.
        JADStandInAd.renderFails = true
        try {
            val interstitial = InMeInterstitial(activity, "interstitial_1003", AdSize(300, 400))
            interstitial.setAdListener(interstitialListener())
            interstitial.load()
            // Waiting for the interstitial's failure before the splash starts keeps the two
            // failures in a fixed order in calls.
            MainLooper.await { calls.isNotEmpty() }
            // PDD bids 450, under its floor of 500, so only JD's waterfall could fill the splash.
            a_2.standInPrice = 450
            val splash = InMeSplash(activity, "splash_1002", AdSize(360, 640))
            splash.setAdListener(splashListener())
            splash.load()
            MainLooper.await { calls.size == 2 }
            // A fill that fails to render reports AuctionNoFill, not a status of its own.
            assertEquals(listOf("failed AuctionNoFill", "failed AuctionNoFill"), calls)
        } finally {
            JADStandInAd.renderFails = false
        }
    }

    private fun splashListener() = object : InMeSplashAdListener() {
        override fun onAdLoadSucceeded(ad: InMeSplash) { calls += "loaded" }
        override fun onAdLoadFailed(ad: InMeSplash, status: InMeAdRequestStatus) { calls += "failed ${status.javaClass.simpleName}" }
        override fun onAdDisplayed(ad: InMeSplash) { calls += "displayed" }
        override fun onAdDisplayFailed(ad: InMeSplash) { calls += "displayFailed" }
        override fun onAdDismissed(ad: InMeSplash) { calls += "dismissed" }
        override fun onAdImpression(ad: InMeSplash) { calls += "impression" }
        override fun onAdClicked(ad: InMeSplash, params: HashMap<String, Any>) { calls += "clicked" }
    }

    @Test
    fun splashAuctionTakesTheHigherBidAtTheSecondPrice() {
        // PDD bids 450, under its floor of 500: JD's waterfall 400 wins, at its revenue share 0.5.
        a_2.standInPrice = 450
        val underFloor = InMeSplash(activity, "splash_1002", AdSize(360, 640))
        // With no listener on this splash, the wait polls adPrice, which stays 0 until a load
        // succeeds.
        underFloor.load()
        MainLooper.await { underFloor.adPrice != 0 }
        assertEquals(200, underFloor.adPrice)
        // The losing bid is given no win price.
        assertEquals(null, a_2.lastAd.winPrice)

        a_2.standInPrice = 800
        val container = FrameLayout(activity)
        val splash = InMeSplash(activity, "splash_1002", AdSize(360, 640))
        splash.setAdListener(splashListener())
        splash.showAd(InMeAdViewConfiguration(container)) // before load: nothing happens
        // Showing before load adds nothing to the container.
        assertEquals(0, container.childCount)
        splash.load()
        MainLooper.await { calls.isNotEmpty() }
        // The bid wins; it pays the second price, JD's 400, plus 1: 401 at its revenue share 0.7.
        assertEquals(401, a_2.lastAd.winPrice)
        // 401 × 0.7 = 280.7, and 280 is asserted, so the fraction is dropped.
        assertEquals(280, splash.adPrice)
        // Shown into a container not laid out yet: it is seen once the container has its size.
        activity.setContentView(container)
        splash.showAd(InMeAdViewConfiguration(container))
        // Attaching the container and idling lets it be measured. The exposure is counted only
        // then, and only once.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, a_2.lastAd.exposures)
        container.getChildAt(1).performClick() // the skip label
        // The skip label dismisses the ad without adding "clicked".
        assertEquals(listOf("loaded", "displayed", "impression", "dismissed"), calls)
    }
}
