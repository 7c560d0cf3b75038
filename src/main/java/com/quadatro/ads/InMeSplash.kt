/*
 * Wraps a SplashAd with an ad-unit id and a fixed AdSize, and passes its lifecycle events to an
 * optional app listener. The constructor stores the arguments and builds the ad and a
 * SplashCallbacks bound to this wrapper. It then sets up the ad only if the SDK reports it is
 * initialized. load repeats that setup while getSettings() returns null, then hands the ad and its
 * size to AdController. showAd attaches a view configuration to the ad's settings before showing
 * the splash. destroy and adPrice call or read from the ad instance directly.
 */
package com.quadatro.ads

import android.content.Context
import com.quadatro.ads.listeners.InMeSplashAdListener
import com.quadatro.utils.Logger
import com.poly.base.AdController
import com.poly.base.AdType
import com.poly.base.PrimeInitManager
import com.poly.base.SplashAd

class InMeSplash(context: Context, adUnitId: String, adSize: AdSize) {
    private var context: Context
    private var adUnitId: String
    private val adSize: AdSize
    private var adInstance: SplashAd
    private var adListener: InMeSplashAdListener? = null

    private var callbacks: SplashCallbacks

    val adPrice: Int
        get() = adInstance.getPrice()

    fun destroy() {
        adInstance.destroy()

    }

    /**
     * Returns false without setting up the ad when the id is null or empty, for example "".
     * Otherwise it registers the id, context and callbacks with the ad and returns true.
     */
    private fun prepareAd(): Boolean {
        if (adUnitId == null || adUnitId.isEmpty()) {
            Logger.iLog(
                "[InPoly]",
                AdType.Splash.typeName + " placement id is invalid ,please correct it."
            )
            return false
        }

        if (context == null) {
            Logger.iLog(
                "[InPoly]",
                AdType.Splash.typeName + " context is null ,please correct it."
            )
            return false
        }

        adInstance.setup(adUnitId, context, callbacks)

        return true

    }

    fun load() {
        // The ad unit is only set up once; retry the setup when it is missing
        if (adInstance.getSettings() == null)
            if (!prepareAd()) {
                Logger.iLog(
                    "[InPoly]",
                    "Please check the configuration when creating InMeSplash ad."
                )
                return
            }

        // The size given at construction is passed on every load.
        AdController.load(adInstance, adSize)
    }

    fun setAdListener(listener: InMeSplashAdListener) {
        adListener = listener
    }

    fun showAd(adViewConfiguration: InMeAdViewConfiguration) {
        // The configuration must be in the settings before showSplash is called. If setup never
        // ran and getSettings() returns null, the safe call skips the assignment, and showSplash
        // still runs.
        adInstance.getSettings()?.viewConfiguration = adViewConfiguration
        adInstance.showSplash()
    }

    /**
     * Each override forwards the event to the adListener of the InMeSplash given as the argument.
     * If no listener has been set, the event is ignored.
     */
    class SplashCallbacks(var splashRef: InMeSplash) : InMeSplashAdListener() {

        override fun onAdLoadSucceeded(ad: InMeSplash) {
            ad.adListener?.onAdLoadSucceeded(ad)
        }

        override fun onAdLoadFailed(ad: InMeSplash, status: InMeAdRequestStatus) {
            ad.adListener?.onAdLoadFailed(ad, status)
        }

        override fun onAdDisplayed(ad: InMeSplash) {
            ad.adListener?.onAdDisplayed(ad)
        }

        override fun onAdImpression(ad: InMeSplash) {
            ad.adListener?.onAdImpression(ad)
        }

        override fun onAdClicked(ad: InMeSplash, params: HashMap<String, Any>) {
            ad.adListener?.onAdClicked(ad, params)
        }

        override fun onAdDisplayFailed(ad: InMeSplash) {
            ad.adListener?.onAdDisplayFailed(ad)
        }

        override fun onAdDismissed(ad: InMeSplash) {
            ad.adListener?.onAdDismissed(ad)
        }
    }

    init {
        this.adUnitId = adUnitId
        this.adSize = adSize
        this.context = context
        this.adInstance = SplashAd()

        this.callbacks = SplashCallbacks(this)

        // Without an initialized SDK, construction only logs, and the ad stays unset until a later
        // load succeeds in prepareAd.
        if (!PrimeInitManager.isSdkInitialized()) {
            Logger.iLog(
                "[InPoly]",
                "Please initialize the SDK before creating " + AdType.Splash.typeName + " ad !"
            )
        } else {
            Logger.iLog(
                "[InPoly]",
                "creating " + AdType.Splash.typeName + " ad with id " + this.adUnitId + " ."
            )
            prepareAd()
        }
    }
}
