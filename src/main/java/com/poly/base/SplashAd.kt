/*
 * Runs the splash ad for InMeSplash. The SplashAdManager created from the context does the auction
 * and the display. Its events go to the SplashCallbacks set as the listener, with splashRef as the
 * ad argument. Showing needs the state machine to accept EVENT_AD_SHOW_CALLED. A dismissal or a
 * display failure sends EVENT_AD_DISMISS, which moves STATE_RENDERED back to STATE_CREATED, and
 * then resets the manager.
 */
package com.poly.base

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeSplash
import com.quadatro.utils.FiniteStateMachine
import com.quadatro.utils.Logger
import com.quadatro.utils.Logger.InternalLogLevel

/**
 * Controller of InMeSplash: runs the splash auction through SplashAdManager and forwards its events
 * to InMeSplash.SplashCallbacks.
 */
class SplashAd : AdController<InMeSplash>(), SplashAdManager.SplashAdListener {

    override val adType: AdType
        get() = AdType.Splash

    /**
     * The cast throws if the listener is not a SplashCallbacks, so each callback below needs one
     * to be set.
     */
    private val callbacks: InMeSplash.SplashCallbacks
        get() = listener as InMeSplash.SplashCallbacks

    override fun createManager() {
        contextRef?.get()?.let {
            adManager = SplashAdManager(it, this)
        }
    }

    /** Shows the winner in the settings' view configuration; only a loaded splash shows. */
    fun showSplash() {
        if (stateMachine.transit("EVENT_AD_SHOW_CALLED")) {
            (adManager as SplashAdManager).showAd(getSettings()?.viewConfiguration)
        } else {
            Logger.log(InternalLogLevel.ERROR, "[InPoly]", "load() must be called and given the onAdLoadSucceeded callback before trying to show the ad")
        }
    }

    override fun configureStateMachine(fsm: FiniteStateMachine<String, String>) {
        super.configureStateMachine(fsm)
        fsm.addStateTransition("STATE_RENDERED", "EVENT_AD_DISMISS", "STATE_CREATED")
    }

    override fun onAdLoadSucceeded() {
        callbacks.run { onAdLoadSucceeded(splashRef) }
    }

    override fun onAdLoadFailed(status: InMeAdRequestStatus) {
        callbacks.run { onAdLoadFailed(splashRef, status) }
    }

    /**
     * A failed request reaches the app as a load failure.
     */
    override fun onAdRequestFailed(status: InMeAdRequestStatus) {
        callbacks.run { onAdLoadFailed(splashRef, status) }
    }

    override fun onAdDisplayed() {
        callbacks.run { onAdDisplayed(splashRef) }
    }

    override fun onAdImpression() {
        callbacks.run { onAdImpression(splashRef) }
    }

    override fun onAdClicked(extras: HashMap<String, Any>) {
        callbacks.run { onAdClicked(splashRef, extras) }
    }

    override fun onAdDisplayFailed() {
        // The state goes back before the app is told, so the app's callback already sees the
        // created state.
        stateMachine.transit("EVENT_AD_DISMISS")
        callbacks.run { onAdDisplayFailed(splashRef) }
        adManager?.reset()
    }

    override fun onAdDismissed() {
        stateMachine.transit("EVENT_AD_DISMISS")
        callbacks.run { onAdDismissed(splashRef) }
        adManager?.reset()
    }
}
