/*
 * Adapts an interstitial ad to the shared AdController lifecycle by forwarding events from an
 * InterstitialAuctionManager to the listener's InMeInterstitial.InterstitialCallbacks. A
 * string-keyed state machine gates showing, and the dismiss and display-failure paths send it back
 * through EVENT_AD_DISMISS. Each forwarded callback goes to the listener only when its
 * interstitialRef is non-null, so events are dropped silently once that reference is gone. A named
 * "SHOW" timer ties showAd to onAdDisplayed and onAdDisplayFailed, which cancel it.
 */
package com.poly.base

import android.content.Context

import com.quadatro.ads.AdSize
import com.quadatro.ads.AppDownloadData
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeInterstitial
import com.quadatro.utils.FiniteStateMachine
import com.quadatro.utils.Logger
import com.quadatro.utils.Logger.InternalLogLevel

import java.util.HashMap

/**
 * Adapter for InMeInterstitial
 */
class InMeInterstitialAdapter : AdController<InMeInterstitial>(),
    InterstitialAuctionManager.InterstitialEventListener, PostBidRewardedManager.PostBidListener {
    /**
     * Reports not ready when no manager has been created, for example when createManager found no
     * context.
     */
    override fun isAdReady(): Boolean {
        return this.adManager?.isReady() ?: false
    }

    override fun showAd() {
        // guardEvent only logs and never blocks; whether the show proceeds depends solely on the
        // transition below succeeding.
        this.guardEvent("EVENT_AD_SHOW_CALLED")
        if (this.stateMachine
                .transit("EVENT_AD_SHOW_CALLED")
        ) {
            // Report a display failure if the show does not complete in time
            this.showTimer.start("SHOW", showTimeout) {
                onAdDisplayFailed()
            }
            (adManager as InterstitialAuctionManager).showAd()
        }
    }

    /**
     * Loads an ad.
     */
    override suspend fun loadAd(adSize: AdSize?) {
        super.loadAd(adSize)
    }

    override fun onAdDismissed() {
        // Moves the state machine back through EVENT_AD_DISMISS, which from STATE_RENDERED leads
        // to STATE_CREATED, so the adapter can load again.
        this.stateMachine.transit("EVENT_AD_DISMISS")
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.listener as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.interstitialRef
        ad?.let { callbacks.onAdDismissed(it) }

        // The manager is reset only after the listener has been told about the dismissal.
        adManager?.reset()
    }

    override fun onAdDisplayFailed() {
        // Cancelling first keeps the timer from calling this method a second time when the failure
        // came from the manager itself.
        this.showTimer.cancel("SHOW")
        adManager?.reset()
        this.stateMachine.transit("EVENT_AD_DISMISS")
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.listener as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.interstitialRef
        ad?.let { callbacks.onAdDisplayFailed(it) }
    }

    override fun onAdDisplayed() {
        // A successful display stops the timeout so it cannot later report a failure for an ad
        // that was shown.
        this.showTimer.cancel("SHOW")
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.listener as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.interstitialRef
        ad?.let { callbacks.onAdDisplayed(it) }
    }

    override val adType: AdType
        get() = AdType.Interstitial

    override fun onAdImpression() {
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.listener as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.interstitialRef
        ad?.let { callbacks.onAdImpression(it) }
    }

    override fun onAdLoadSucceeded() {
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.listener as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.interstitialRef
        ad?.let { callbacks.onAdLoadSucceeded(it) }
    }

    override fun onAdRequestFailed(requestStatus: InMeAdRequestStatus) {
        // Unlike the other forwarders, this one tolerates a missing listener and simply drops the
        // event.
        if (this.listener != null) {
            val callbacks: InMeInterstitial.InterstitialCallbacks =
                this.listener as InMeInterstitial.InterstitialCallbacks
            val ad = callbacks.interstitialRef
            ad?.let { callbacks.onAdLoadFailed(it, requestStatus) }
        }
    }

    override fun onAdLoadFailed(adRequestStatus: InMeAdRequestStatus) {
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.listener as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.interstitialRef
        ad?.let { callbacks.onAdLoadFailed(it, adRequestStatus) }
    }

    override fun onAdClicked(extras: HashMap<String, Any>) {
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.listener as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.interstitialRef
        ad?.let { callbacks.onAdClicked(it, extras) }
    }

    override fun createManager() {
        val context: Context? = this.contextRef?.get()
        // If the context is gone, no manager is set and later adManager reads return null.
        if (context != null) {
            this.adManager = InterstitialAuctionManager(context, this)
        }
    }

    override fun onLoadError(err: InMeAdRequestStatus) {
        // Manager load errors go through the base class error handling rather than straight to the
        // listener.
        super.handleError(err)
    }

    override fun onAuctionWon() {
        // Winning the auction is what completes the load in the base controller.
        super.completeLoad()
    }

    override fun configureStateMachine(fsm: FiniteStateMachine<String, String>) {
        // Base transitions are registered first, and the dismiss transition is then added on top
        // of them.
        super.configureStateMachine(fsm)
        //State: Rendered, Event: Ad Dismiss, Destination: Created
        fsm.addStateTransition(
            "STATE_RENDERED",
            "EVENT_AD_DISMISS",
            "STATE_CREATED"
        )
    }

    /**
     * App download events are accepted but not forwarded for interstitials.
     */
    override fun onAppDownloadStarted(appDownloadData: AppDownloadData?) {
    }

    override fun onAppDownloadFinished(appDownloadData: AppDownloadData?) {
    }

    override fun onRewardsUnlocked(rewards: Map<Any, Any>?) {
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.listener as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.interstitialRef
        ad?.let { callbacks.onRewardsUnlocked(it, rewards) }
    }

    private fun guardEvent(event: String) {
        // Any state other than STATE_LOADED logs the load-first message and skips the second log.
        if (this.stateMachine.state() != "STATE_LOADED") {
            Logger.log(
                InternalLogLevel.ERROR,
                TAG,
                "load() must be called and given the onAdLoadSucceeded callback before trying to show the ad"
            )
            return
        }
        if (event == "EVENT_AD_SHOW_CALLED") Logger.log(
            InternalLogLevel.ERROR,
            TAG,
            "Ad Show has been called. Please wait for the ad lifecycle to complete."
        )
    }

    companion object {
        private const val TAG = "[InPoly]"
    }
}
