/*
 * Links the banner auction to the InMeBanner that owns this controller. The manager reports the
 * winning view through onBannerShown, showAd moves that view into the parent view taken from the
 * settings, and every ad event goes to the banner's adListener through forward. An event is
 * dropped when the listener is not an InMeBanner or has no adListener.
 */
package com.poly.base

import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeBanner
import com.quadatro.ads.listeners.InMeBannerAdListener
import com.quadatro.utils.Logger
import com.quadatro.utils.Logger.InternalLogLevel

/**
 * The controller of InMeBanner (its listener): AwBannerManager's auction hands over the winner's
 * view, showAd puts it into the settings' parent view, and the events reach InMeBanner's listener.
 */
internal class BannerAd : AdController<InMeBanner>(), AwBannerManager.BannerListener {
    override val adType: AdType = AdType.Banner
    private var bannerView: View? = null

    private fun forward(event: InMeBannerAdListener.(InMeBanner) -> Unit) {
        val banner = listener as? InMeBanner ?: return
        banner.adListener?.event(banner)
    }

    override fun createManager() {
        contextRef?.get()?.let { adManager = AwBannerManager(it, this) }
    }

    /**
     * Keeps the winner's view for showAd, then reports the won auction to the base controller.
     */
    override fun onBannerShown(view: View) {
        bannerView = view
        onAuctionWon()
    }

    override fun onBannerExpanded(view: View) = forward { onAdExpanded(it) }

    override fun onBannerCollapsed(view: View) = forward { onAdCollapsed(it) }

    override fun showAd() {
        val view = bannerView
        val parent = getSettings()?.viewConfiguration?.parentView
        // The state-machine transit is tried last, so a missing view or parent logs the error
        // without changing the state.
        if (view == null || parent == null || !stateMachine.transit("EVENT_AD_SHOW_CALLED")) {
            Logger.log(InternalLogLevel.ERROR, "[InPoly]", "Ad Load is not complete , please wait until the ad load is successfully loaded")
            return
        }
        (view.parent as? ViewGroup)?.removeView(view)
        parent.addView(view)
    }

    override fun onAdLoadSucceeded() = forward { onAdLoadSucceeded(it) }

    override fun onAdLoadFailed(status: InMeAdRequestStatus) = forward { onAdLoadFailed(it, status) }

    /**
     * A failed request reaches the app the same way as a failed load.
     */
    override fun onAdRequestFailed(status: InMeAdRequestStatus) = forward { onAdLoadFailed(it, status) }

    override fun onAdImpression() = forward { onAdImpression(it) }

    override fun onAdClicked(extras: HashMap<String, Any>) = forward { onAdClicked(it, extras) }

    override fun onAdDisplayed() = forward { onAdDisplayed(it) }

    override fun onAdDisplayFailed() = forward { onAdDisplayFailed(it) }

    override fun onAdDismissed() = forward { onAdDismissed(it) }
}
