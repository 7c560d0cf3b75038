/*
 * Robolectric tests that take native, in-feed and banner ads through load, display, impression,
 * click and dismissal. Before each test the SDK is initialized afresh against the stub server.
 * Every listener appends a short tag to the shared events list, so a whole callback sequence is
 * checked with one list comparison, and waitForEvent blocks until a tag appears. Each test builds
 * a real Activity whose content is a FrameLayout; ads are shown in it or have their views
 * registered in it.
 */
package com.quadatro

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.poly.base.AdConfigStore
import com.poly.base.AdController
import com.poly.base.SdkTestSupport
import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeAdViewConfiguration
import com.quadatro.ads.InMeBanner
import com.quadatro.ads.InMeInFeed
import com.quadatro.ads.InMeNative
import com.quadatro.ads.listeners.InMeBannerAdListener
import com.quadatro.ads.listeners.InMeInFeedAdListener
import com.quadatro.ads.listeners.InMeNativeAdListener
import com.quadatro.sdk.UserPrivateController
import com.video.lizhi.MainLooper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.SdkStubServer

/** Native, in-feed and banner ads through their public classes, against the stub server's config. */
@RunWith(RobolectricTestRunner::class)
class NativeInFeedBannerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            SdkStubServer.start()
        }
    }

    /**
     * JUnit 4 makes a new instance of the test class for each test method, so every test starts
     * with an empty list.
     */
    private val events = ArrayList<String>()
    private lateinit var activity: Activity
    private lateinit var parent: FrameLayout

    @Before
    fun initSdk() {
        assertEquals("ok", SdkTestSupport.initialize("app", UserPrivateController()))
        // Waits until the served config has stored banner_1008 as type 1, so the placements are
        // known before any ad loads.
        MainLooper.await { AdConfigStore.getAdTypeByUnitId("banner_1008") == 1 }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        parent = FrameLayout(activity)
        activity.setContentView(parent)
    }

    /**
     * Checks only that the tag is present; the tests check order separately by comparing the whole
     * list.
     */
    private fun waitForEvent(event: String) = MainLooper.await { event in events }

    /** The JD stand-in's ad view in [parent]: tapping it clicks, its label closes it. */
    private fun clickThenClose(ad: ViewGroup) {
        // The ad view must have at least two children. Clicking before closing makes the sequence
        // end with clicked and then dismissed, as the tests assert.
        ad.performClick()
        ad.getChildAt(1).performClick()
    }

    @Test
    fun nativeAdLoadsBindsAndRegistersItsViews() {
        val ad = InMeNative(activity, "native_1005", AdSize(300, 200))
        ad.setAdListener(object : InMeNativeAdListener() {
            override fun onAdLoadSucceeded(ad: InMeNative) { events += "loaded" }
            override fun onAdLoadFailed(ad: InMeNative, status: InMeAdRequestStatus) { events += "failed ${status.message}" }
            override fun onAdDisplayed(ad: InMeNative) { events += "displayed" }
            override fun onAdDisplayFailed(ad: InMeNative) { events += "displayFailed" }
            override fun onAdDismissed(ad: InMeNative) { events += "dismissed" }
            override fun onAdImpression(ad: InMeNative) { events += "impression" }
            override fun onAdClicked(ad: InMeNative, params: HashMap<String, Any>) { events += "clicked" }
        })
        val title = View(activity)
        val close = View(activity)
        parent.addView(title)
        parent.addView(close)
        // Before the load: no data, and registering views moves nothing.
        assertNull(ad.getAdNativeData(parent))
        ad.registerNativeView(listOf(title), listOf(close))
        // The loader is still in STATE_CREATED, so the early registration did not change the load
        // state.
        assertEquals("STATE_CREATED", ad.adLoader.stateMachine.state())

        ad.load()
        waitForEvent("loaded")
        val data = ad.getAdNativeData(parent)!!
        assertEquals("JD jd_native_feed_1", data.adTitle)
        assertEquals("京东联盟广告", data.adDescription)
        assertEquals("京东", data.adSource)
        assertEquals(0, data.adImages.size)
        assertEquals(100, data.adPrice) // the waterfall's 200 at a revenue share of 0.5
        ad.registerNativeView(listOf(title), listOf(close))
        // The impression is awaited only after the views have been registered on the loaded ad.
        assertEquals("STATE_LOADED", ad.adLoader.stateMachine.state())
        waitForEvent("impression")
        // The registered click view gives clicked, and the registered close view gives dismissed.
        title.performClick()
        close.performClick()
        // displayed and impression come before any user action, and the whole order is fixed.
        assertEquals(listOf("loaded", "displayed", "impression", "clicked", "dismissed"), events)
        // The fill is reported under the SDK placement, with the network's own id beside it.
        MainLooper.await {
            SdkStubServer.reports().map { JSONObject(it) }.any {
                it.optString("eventType") == "adFill" && it.optString("placementId") == "native_1005" &&
                    it.optString("tripartitePlatformPlacementId") == "jd_native_feed_1"
            }
        }

        // A splash-type placement goes to the native splash adapter, which shakes when configured.
        val splash = InMeNative(activity, "native_splash_1006", AdSize(360, 640))
        // Reuses the first ad's listener, so its tags land in the same events list; two loaded
        // tags mean both ads loaded.
        splash.setAdListener(ad.adListener!!)
        splash.load()
        MainLooper.await { events.count { it == "loaded" } == 2 }
        // needShake being set and a shakeView being present show the splash-type placement went
        // through the shaking path.
        assertTrue(splash.getAdNativeData(parent)!!.needShake)
        assertNotNull(splash.shakeView)
        ad.destroy()
        splash.destroy()
        // Loaded again after destroy, at a size the network refuses: no fill, not the destroyed ad.
        AdController.load(ad.adLoader, AdSize(0, 0))
        waitForEvent("failed ${InMeAdRequestStatus.AuctionNoFill.message}")
    }

    @Test
    fun inFeedAdLoadsAndShowsInItsParent() {
        val ad = InMeInFeed(activity, "infeed_1007", AdSize(300, 100))
        ad.setAdListener(object : InMeInFeedAdListener() {
            override fun onAdLoadSucceeded(ad: InMeInFeed) { events += "loaded" }
            override fun onAdLoadFailed(ad: InMeInFeed, status: InMeAdRequestStatus) { events += "failed ${status.message}" }
            override fun onAdDisplayed(ad: InMeInFeed) { events += "displayed" }
            override fun onAdDisplayFailed(ad: InMeInFeed) { events += "displayFailed" }
            override fun onAdDismissed(ad: InMeInFeed) { events += "dismissed" }
            override fun onAdImpression(ad: InMeInFeed) { events += "impression" }
            override fun onAdClicked(ad: InMeInFeed, params: HashMap<String, Any>) { events += "clicked" }
        })
        ad.show(InMeAdViewConfiguration(parent)) // before the load: nothing to show
        assertEquals(0, parent.childCount)
        ad.load()
        waitForEvent("loaded")
        // The price is read from the ad once it has loaded.
        assertEquals(120, ad.adPrice)
        ad.show(InMeAdViewConfiguration(parent))
        waitForEvent("impression")
        // show put the ad view in as the parent's first child.
        clickThenClose(parent.getChildAt(0) as ViewGroup)
        assertEquals(listOf("loaded", "displayed", "impression", "clicked", "dismissed"), events)
        // Dismissing removes the ad view from the parent, leaving it empty.
        assertEquals(0, parent.childCount)
        ad.destroy()
    }

    @Test
    fun bannerLoadsAndShowsTheAuctionWinnersView() {
        // banner_1008 is the placement whose type 1 the setup waited for.
        val ad = InMeBanner(activity, "banner_1008", AdSize(320, 50))
        ad.setAdListener(object : InMeBannerAdListener() {
            override fun onAdLoadSucceeded(ad: InMeBanner) { events += "loaded" }
            override fun onAdLoadFailed(ad: InMeBanner, status: InMeAdRequestStatus) { events += "failed ${status.message}" }
            override fun onAdDisplayed(ad: InMeBanner) { events += "displayed" }
            override fun onAdDisplayFailed(ad: InMeBanner) { events += "displayFailed" }
            override fun onAdDismissed(ad: InMeBanner) { events += "dismissed" }
            override fun onAdImpression(ad: InMeBanner) { events += "impression" }
            override fun onAdClicked(ad: InMeBanner, params: HashMap<String, Any>) { events += "clicked" }
        })
        ad.load()
        waitForEvent("loaded")
        // The price is read from the ad after the auction load.
        assertEquals(80, ad.adPrice)
        ad.show(InMeAdViewConfiguration(parent))
        waitForEvent("impression")
        // Same click-then-close path as the in-feed ad, so the event order is the same.
        clickThenClose(parent.getChildAt(0) as ViewGroup)
        assertEquals(listOf("loaded", "displayed", "impression", "clicked", "dismissed"), events)
        ad.destroy()
    }
}
