/*
 * Wraps an in-feed ad placement around an InFeedAdAdapter. The constructor stores the context,
 * unit id and size, then creates the adapter and an InFeedCallbacks bound to this object. It sets
 * the adapter up only when the SDK already reports itself initialized. load sets the adapter up
 * whenever it has no settings, then passes it with adSize to AdController.load, and show attaches
 * a view configuration before asking the adapter to display. Adapter events go to InFeedCallbacks,
 * which forwards them to whichever adListener is set at that moment, so the listener may be set
 * before or after load.
 */
package com.quadatro.ads

import android.content.Context
import com.quadatro.ads.listeners.InMeInFeedAdListener
import com.quadatro.utils.Logger
import com.poly.base.AdController
import com.poly.base.AdType
import com.poly.base.InFeedAdAdapter
import com.poly.base.PrimeInitManager
import java.util.HashMap

/**
 * infeed类，用来创建infeed广告，可以设置相关参数，
 */
class InMeInFeed {
    @JvmField
    var context: Context
    @JvmField
    var adUnitId: String
    @JvmField
    val adSize: AdSize //ad size
    @JvmField
    var adLoader: InFeedAdAdapter
    /**
     * Handed to the adapter in initialize, so adapter events are routed through it to adListener.
     */
    @JvmField
    var callbacks: InFeedCallbacks
    /**
     * Stays null until setAdListener runs; the callbacks drop any event that arrives while it is
     * null.
     */
    @JvmField
    var adListener: InMeInFeedAdListener? = null

    constructor(context: Context, adUnitId: String, adSize: AdSize) {
        this.context = context
        this.adUnitId = adUnitId
        this.adSize = adSize
        adLoader = InFeedAdAdapter()
        callbacks = InFeedCallbacks(this)
        // When the SDK is not yet initialized, the adapter is left without setup here; load calls
        // initialize later if getSettings returns null.
        if (!PrimeInitManager.isSdkInitialized()) {
            Logger.iLog(
                "[InPoly]",
                "Please initialize the SDK before creating " + AdType.InFeed.typeName + " ad !"
            )
        } else {
            Logger.iLog("[InPoly]", "creating " + AdType.InFeed.typeName + " ad with id " + adUnitId)
            initialize()
        }
    }

    /**
     * Initialize ad.
     */
    private fun initialize(): Boolean {
        if (adUnitId.isNullOrEmpty()) {
            Logger.iLog("[InPoly]", AdType.InFeed.typeName + " placement id is invalid ,please correct it.")
            return false
        }
        if (context == null) {
            Logger.iLog("[InPoly]", AdType.InFeed.typeName + " context is null ,please correct it.")
            return false
        }
        // Reached only when the id is non-empty and the context is non-null, so the !! assertions
        // pass.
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
     * 价格
     */
    val adPrice: Int
        get() = adLoader.getPrice()

    /**
     * 加载广告
     */
    fun load() {
        var configured = true
        // A null getSettings is treated as not yet set up, for example for an object built before
        // the SDK was initialized. If initialize fails, the load is skipped and only a log line is
        // written.
        if (adLoader.getSettings() == null) configured = initialize()
        if (configured) AdController.load(adLoader, adSize) else Logger.iLog(
            "[InPoly]",
            "Please check the configuration when creating InMeInFeed ad."
        )
    }

    fun setAdListener(listener: InMeInFeedAdListener) {
        adListener = listener
    }

    /**
     * 完成广告显示
     * @param adViewConfiguration 广告视图配置
     */
    fun show(adViewConfiguration: InMeAdViewConfiguration) {
        // The configuration is stored on the settings before showAd is called; when getSettings
        // returns null it is discarded and showAd still runs.
        adLoader.getSettings()?.viewConfiguration = adViewConfiguration
        adLoader.showAd()
    }

    /**
     *通过内部回调类来接收广告通知
     */
    class InFeedCallbacks(inFeedAdRef: InMeInFeed) : InMeInFeedAdListener() {
        var inFeedAdRef: InMeInFeed

        /**
         * Each override reads ad.adListener when the event fires, so replacing the listener takes
         * effect for all later events.
         */
        override fun onAdLoadSucceeded(ad: InMeInFeed) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdLoadSucceeded(ad)
            }
        }

        override fun onAdLoadFailed(ad: InMeInFeed, status: InMeAdRequestStatus) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdLoadFailed(ad, status)
            }
        }

        override fun onAdDisplayed(ad: InMeInFeed) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdDisplayed(ad)
            }
        }

        override fun onAdDisplayFailed(ad: InMeInFeed) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdDisplayFailed(ad)
            }
        }

        override fun onAdDismissed(ad: InMeInFeed) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdDismissed(ad)
            }
        }

        override fun onAdImpression(ad: InMeInFeed) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdImpression(ad)
            }
        }

        override fun onAdClicked(ad: InMeInFeed, params: HashMap<String, Any>) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdClicked(ad, params)
            }
        }

        init {
            this.inFeedAdRef = inFeedAdRef
        }
    }
}
