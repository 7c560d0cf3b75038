/*
 * Wraps a RewardedAd behind an ad-unit id and passes its lifecycle events to an optional app
 * listener. The constructor builds the ad and a RewardCallbacks bound to this wrapper. If the SDK
 * reports it is initialized, the constructor also sets up the ad. load repeats that setup while
 * getSettings() returns null, then hands the ad to AdController. show, destroy, adPrice and
 * isAdReady read from or call the ad instance directly. The listener can be set before or after
 * load, because each callback reads adListener when its event arrives.
 */
package com.quadatro.ads

import android.content.Context
import com.quadatro.ads.listeners.InMeRewardAdListener
import com.quadatro.utils.Logger
import com.poly.base.AdController
import com.poly.base.AdType
import com.poly.base.PrimeInitManager
import com.poly.base.RewardedAd

class InMeReward(private val context: Context, adUnitId: String) {
    private val adUnitId: String
    private var adInstance: RewardedAd
    private var adListener: InMeRewardAdListener? = null
    private var callbacks: RewardCallbacks

    val adPrice: Int
        get() = adInstance.getPrice()

    val isAdReady: Boolean
        get() = adInstance.isAdReady()

    fun destroy() {
        adInstance.destroy()
    }

    /**
     * Returns false and leaves the ad untouched when the id is null or empty; for example,
     * adUnitId "" only logs. Otherwise it registers the id, context and callbacks with the ad and
     * returns true.
     */
    private fun prepareAd(): Boolean {
        if (adUnitId.isNullOrEmpty()) {
            Logger.iLog(
                "[InPoly]",
                AdType.RewardedVideo.typeName + " placement id is invalid ,please correct it."
            )
            return false
        }

        if (context == null) {
            Logger.iLog(
                "[InPoly]",
                AdType.RewardedVideo.typeName + " context is null ,please correct it."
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
                    "Please check the configuration when creating InMeReward ad."
                )
                return
            }

        // Rewarded ads pass null as the size, while InMeSplash passes its adSize.
        AdController.load(adInstance, null)
    }

    fun setAdListener(adListener: InMeRewardAdListener) {
        this.adListener = adListener
    }

    fun show() {
        adInstance.showAd()
    }

    /**
     * Each override forwards the event to the adListener of the InMeReward given as the argument.
     * While that listener is null, the event is dropped.
     */
    class RewardCallbacks(var rewardRef: InMeReward) :
        InMeRewardAdListener() {

        override fun onAdLoadSucceeded(ad: InMeReward) {
            ad.adListener?.onAdLoadSucceeded(ad)
        }

        override fun onAdLoadFailed(ad: InMeReward, status: InMeAdRequestStatus) {
            ad.adListener?.onAdLoadFailed(ad, status)
        }

        override fun onAdImpression(ad: InMeReward) {
            ad.adListener?.onAdImpression(ad)
        }

        override fun onAdClicked(ad: InMeReward, params: HashMap<String, Any>) {
            ad.adListener?.onAdClicked(ad, params)
        }

        override fun onRewardsUnlocked(ad: InMeReward, rewards: Map<Any, Any>?) {
            ad.adListener?.onRewardsUnlocked(ad, rewards)
        }

        override fun onAdDisplayFailed(ad: InMeReward) {
            ad.adListener?.onAdDisplayFailed(ad)
        }

        override fun onAdDisplayed(ad: InMeReward) {
            ad.adListener?.onAdDisplayed(ad)
        }

        override fun onAdDismissed(ad: InMeReward) {
            ad.adListener?.onAdDismissed(ad)
        }


    }

    /**
     * The RewardedAd and callbacks are created before prepareAd, which needs both.
     */
    init {
        this.adUnitId = adUnitId

        adInstance = RewardedAd()

        callbacks = RewardCallbacks(this)

        // When the SDK is not initialized, setup is skipped and only logged; load retries it later
        // while getSettings() returns null.
        if (!PrimeInitManager.isSdkInitialized()) {
            Logger.iLog(
                "[InPoly]",
                "Please initialize the SDK before creating " + AdType.RewardedVideo.typeName + " ad !"
            )
        } else {
            Logger.iLog(
                "[InPoly]",
                "creating " + AdType.RewardedVideo.typeName + " ad with id " + adUnitId
            )
            prepareAd()
        }
    }
}
