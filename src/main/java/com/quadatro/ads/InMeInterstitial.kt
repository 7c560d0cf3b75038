/*
 * Wraps an interstitial placement around an InMeInterstitialAdapter, with the same lifecycle as
 * the in-feed wrapper. Construction creates the adapter and an InterstitialCallbacks bound to this
 * object, and runs setup at once only if the SDK reports itself initialized. load repeats setup
 * while the adapter has no settings, then hands it with adSize to AdController.load. isAdReady and
 * adPrice query the adapter on every read, and show displays without a check of its own. Adapter
 * events, including reward unlocks, pass through InterstitialCallbacks to the adListener current
 * at that moment.
 */
package com.quadatro.ads

import android.content.Context
import com.quadatro.ads.listeners.InMeInterstitialAdListener
import com.quadatro.utils.Logger
import com.poly.base.AdController
import com.poly.base.AdType
import com.poly.base.InMeInterstitialAdapter
import com.poly.base.PrimeInitManager
import java.util.HashMap

/**
 * 插屏广告
 */
class InMeInterstitial {
    /**
     * 插屏广告的上下文
     */
    @JvmField
    var context: Context
    @JvmField
    var adUnitId: String //ad unit id
    @JvmField
    val adSize: AdSize //ad size
    @JvmField
    var adLoader: InMeInterstitialAdapter //adapter
    @JvmField
    var callbacks: InterstitialCallbacks
    @JvmField
    var adListener: InMeInterstitialAdListener? = null

    /**
     * All fields are assigned before InterstitialCallbacks(this) and initialize run, because
     * initialize reads adUnitId and context and passes callbacks to setup.
     */
    constructor(context: Context, adUnitId: String, adSize: AdSize) {
        this.context = context
        this.adUnitId = adUnitId
        this.adSize = adSize
        adLoader = InMeInterstitialAdapter()
        callbacks = InterstitialCallbacks(this)
        // Without an initialized SDK only a log line is written; setup is left for load to
        // attempt.
        if (!PrimeInitManager.isSdkInitialized()) {
            Logger.iLog(
                "[InPoly]",
                "Please initialize the SDK before creating " + AdType.Interstitial.typeName + " ad !"
            )
        } else {
            Logger.iLog("[InPoly]", "creating " + AdType.Interstitial.typeName + " ad with id " + adUnitId)
            initialize()
        }
    }

    /**
     * 广告初始化
     */
    private fun initialize(): Boolean {
        // Returns false with a log line for an empty unit id or a null context, and setup is not
        // called in those cases; otherwise it hands id, context and callbacks to setup and returns
        // true.
        if (adUnitId.isNullOrEmpty()) {
            Logger.iLog("[InPoly]", AdType.Interstitial.typeName + " placement id is invalid ,please correct it.")
            return false
        }
        if (context == null) {
            Logger.iLog("[InPoly]", AdType.Interstitial.typeName + " context is null ,please correct it.")
            return false
        }
        adLoader.setup(adUnitId!!, context!!, callbacks)
        return true
    }

    /**
     * 销毁
     */
    fun destroy() {
        adLoader.destroy()
    }

    /**
     * Read from the adapter on each access; nothing is cached here.
     */
    val adPrice: Int
        get() = adLoader.getPrice()

    /**
     * 插屏广告是否准备好显示
     * @return 是否有广告处于该状态
     */
    val isAdReady: Boolean
        get() = adLoader.isAdReady()

    /**
     * 广告请求
     */
    fun load() {
        var configured = true
        if (adLoader.getSettings() == null) configured = initialize()
        // When setup fails, nothing is requested and no onAdLoadFailed is sent from this path; the
        // only trace is the log line.
        if (configured) AdController.load(adLoader, adSize) else Logger.iLog(
            "[InPoly]",
            "Please check the configuration when creating InMeInterstitial ad."
        )
    }

    /**
     * Takes effect for the next event, because the callbacks look the listener up each time.
     */
    fun setAdListener(adListener: InMeInterstitialAdListener) {
        this.adListener = adListener
    }

    /**
     * 广告显示
     * 调用前请检查广告是否可用
     */
    fun show() {
        // No readiness or settings check happens here; the call goes straight to showAd.
        adLoader.showAd()
    }

    /**
     *通过内部回调类来接收广告通知
     */
    class InterstitialCallbacks(interstitialRef: InMeInterstitial) : InMeInterstitialAdListener() {
        var interstitialRef: InMeInterstitial

        /**
         * 广告加载成功
         */
        override fun onAdLoadSucceeded(ad: InMeInterstitial) {
            // Like every override below, this reads ad.adListener when the event fires, so events
            // that arrive before any listener is set are dropped.
            if (ad.adListener !== null) {
                ad.adListener!!.onAdLoadSucceeded(ad)
            }
        }

        override fun onAdLoadFailed(ad: InMeInterstitial, status: InMeAdRequestStatus) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdLoadFailed(ad, status)
            }
        }

        override fun onAdDisplayed(ad: InMeInterstitial) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdDisplayed(ad)
            }
        }

        override fun onAdDisplayFailed(ad: InMeInterstitial) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdDisplayFailed(ad)
            }
        }

        override fun onAdDismissed(ad: InMeInterstitial) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdDismissed(ad)
            }
        }

        override fun onRewardsUnlocked(
            ad: InMeInterstitial,
            rewards: Map<Any, Any>?
        ) {
            // rewards may be null and is forwarded unchanged; of the three wrappers, only this one
            // relays a reward event.
            if (ad.adListener !== null) {
                ad.adListener!!.onRewardsUnlocked(ad, rewards)
            }
        }

        override fun onAdImpression(ad: InMeInterstitial) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdImpression(ad)
            }
        }

        /**
         * 广告被点击
         * @param ad
         * @param params 额外的数据
         */
        override fun onAdClicked(
            ad: InMeInterstitial,
            params: HashMap<String, Any>
        ) {
            // params is passed through as received, without copying or filtering.
            if (ad.adListener !== null) {
                ad.adListener!!.onAdClicked(ad, params)
            }
        }

        init {
            this.interstitialRef = interstitialRef
        }
    }
}
