package com.poly.base

import android.content.Context

import com.quadatro.ads.AdSize
import com.quadatro.ads.AppDownloadData
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeInterstitial
import com.quadatro.utils.FiniteStateMachine
import com.quadatro.utils.Logger

import java.util.HashMap

/**
 * Adapter for InMeInterstitial
 */
class InMeInterstitialAdapter : AdController<InMeInterstitial?>(),
    InterstitialAuctionManager.InterstitialEventListener, AdUnit.PostBidListener {
    /**
     * False when no ad manager exists, for example when the context was gone at init.
     */
    fun isAdReady(): Boolean {
        return this.getAdManager()?.isReady() ?: false
    }

    fun showAd() {
        this.guardEvent("EVENT_AD_SHOW_CALLED")
        // The timer starts and the show proceeds only if the state machine accepts the show event.
        if (this.getStateMachine()
                .transit("EVENT_AD_SHOW_CALLED")
        ) {
            // Report a display failure if the show does not complete in time
            this.getTimeoutManager().startTimer("SHOW", getShowTimeout()) {
                // Fires only if neither onAdDisplayed nor onAdDisplayFailed cancels the "SHOW"
                // timer first.
                onAdDisplayFailed()
            }
            (getAdManager() as InterstitialAuctionManager).showAd()
        }
    }

    /**
     * Loads an ad.
     */
    override suspend fun loadAd(adSize: AdSize?) {
        super.loadAd(adSize)
    }

    override fun onAdDismissed() {
        this.getStateMachine().transit("EVENT_AD_DISMISS")
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.getAdListener() as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.getInterstitialRef()
        // The callback is dropped when the interstitial reference is null; every report below does
        // the same.
        ad?.let { callbacks.onAdDismissed(it) }

        // Released after the dismiss callback, so the interstitial is notified before the manager
        // is released.
        getAdManager()?.release()
    }

    override fun onAdDisplayFailed() {
        // Cancelling first keeps a pending timer from reporting this failure a second time.
        this.getTimeoutManager().cancelTimer("SHOW")
        getAdManager()?.release()
        // Reuses the dismiss event, which moves a rendered ad back to STATE_CREATED.
        this.getStateMachine().transit("EVENT_AD_DISMISS")
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.getAdListener() as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.getInterstitialRef()
        ad?.let { callbacks.onAdDisplayFailed(it) }
    }

    override fun onAdDisplayed() {
        this.getTimeoutManager().cancelTimer("SHOW")
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.getAdListener() as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.getInterstitialRef()
        ad?.let { callbacks.onAdDisplayed(it) }
    }

    override fun getAdType(): AdTypeKind {
        return AdTypeKind.Interstitial
    }

    override fun reportImpression() {
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.getAdListener() as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.getInterstitialRef()
        ad?.let { callbacks.onAdImpression(it) }
    }

    override fun reportLoadSucceeded() {
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.getAdListener() as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.getInterstitialRef()
        ad?.let { callbacks.onAdLoadSucceeded(it) }
    }

    override fun reportRequestFailed(requestStatus: InMeAdRequestStatus) {
        // With no listener the failure goes unreported.
        if (this.getAdListener() != null) {
            val callbacks: InMeInterstitial.InterstitialCallbacks =
                this.getAdListener() as InMeInterstitial.InterstitialCallbacks
            val ad = callbacks.getInterstitialRef()
            ad?.let { callbacks.onAdLoadFailed(it, requestStatus) }
        }
    }

    override fun reportLoadFailed(adRequestStatus: InMeAdRequestStatus) {
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.getAdListener() as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.getInterstitialRef()
        ad?.let { callbacks.onAdLoadFailed(it, adRequestStatus) }
    }

    override fun reportClick(clickthroughUrl: HashMap<String, Any?>) {
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.getAdListener() as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.getInterstitialRef()
        ad?.let { callbacks.onAdClicked(it, clickthroughUrl) }
    }

    override fun initAdController() {
        val context: Context? = this.getContextReference()?.get()
        // If the context is gone, no manager is set and later getAdManager() calls return null.
        if (context != null) {
            this.setAdManager(InterstitialAuctionManager(context, this))
        }
    }

    override fun handleRequestError(err: InMeAdRequestStatus) {
        super.handleLoadError(err)
    }

    override fun onAuctionWon() {
        // Winning the auction is what completes the load.
        super.completeLoad()
    }

    override fun configureStateMachine(fsm: FiniteStateMachine<String, String>) {
        // The added transition takes a dismissed ad from STATE_RENDERED back to STATE_CREATED.
        super.configureStateMachine(fsm)
        //State: Rendered, Event: Ad Dismiss, Destination: Created
        fsm.addStateTransition(
            "STATE_RENDERED",
            "EVENT_AD_DISMISS",
            "STATE_CREATED"
        )
    }

    override fun onAppDownloadStarted(appDownloadData: AppDownloadData?) {
    }

    override fun onAppDownloadFinished(appDownloadData: AppDownloadData?) {
    }

    override fun onRewardsUnlocked(rewards: Map<Any?, Any?>?) {
        val callbacks: InMeInterstitial.InterstitialCallbacks =
            this.getAdListener() as InMeInterstitial.InterstitialCallbacks
        val ad = callbacks.getInterstitialRef()
        ad?.let { callbacks.onRewardsUnlocked(it, rewards) }
    }

    private fun guardEvent(event: String) {
        // Only logs and never blocks the show; the transit call in showAd decides whether it
        // proceeds.
        if (this.getStateMachine().state() != "STATE_LOADED") {
            Logger.log(
                1,
                TAG,
                "load() must be called and given the onAdLoadSucceeded callback before trying to show the ad"
            )
            return
        }
        if (event == "EVENT_AD_SHOW_CALLED") Logger.log(
            1,
            TAG,
            "Ad Show has been called. Please wait for the ad lifecycle to complete."
        )
    }

    companion object {
        private const val TAG = "[InPoly]"
    }
}
