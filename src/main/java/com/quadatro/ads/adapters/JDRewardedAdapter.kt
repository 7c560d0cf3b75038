/*
 * Adapts the JD reward video SDK to the rewarded-adapter contract. load checks the configuration,
 * stores the Activity and listener, and then createJdReward builds a JADSlot and starts the
 * platform load. The platform listener passes each event to whatever adapterListener holds when
 * the event fires, so once destroy nulls it, late events are dropped. mLoaded ties the load to
 * show: it is set on load success, cleared by show and destroy, and read by isReady.
 */
package com.quadatro.ads.adapters

import android.app.Activity

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter
import com.quadatro.sdk.adapters.InMeRewardedAdapterListener
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.rewardvideo.JADRewardVideo
import com.jd.ad.sdk.rewardvideo.JADRewardVideoListener

/**
 * Wraps one JADRewardVideo per load. Loading needs an Activity context, a placement id and a
 * positive width and height. The ad is ready from its load until it is shown or destroyed.
 */
class JDRewardedAdapter : InMeBaseRewardedAdapter() {

    private var mContext: Activity? = null
    private var mJadRewardVideo: JADRewardVideo? = null
    private var mLoaded = false

    /**
     * Called only from load after its checks pass, so mContext is already set. The width and
     * height are the ad size as given, so 320 by 480 becomes setSize(320f, 480f).
     */
    private fun createJdReward(plcId: String, expressViewWidth: Float, expressViewHeight: Float) {
        val slot: JADSlot = JADSlot.Builder()
            .setSlotID(plcId)
            .setSize(expressViewWidth, expressViewHeight)
            .build()
        val jadListener = object : JADRewardVideoListener {
            override fun onLoadSuccess() {
                // Set before the listener is told, so a listener that calls isReady or show from
                // onLoadSuccess finds the ad ready.
                mLoaded = true
                adapterListener?.onLoadSuccess()
            }

            override fun onLoadFailure(code: Int, message: String?) {
                adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. $code $message ."))
            }

            override fun onExposure() {
                adapterListener?.onAdImpression()
            }

            override fun onReward() {
                // The reward goes out as an empty map, and no reward details from the platform are
                // passed on.
                adapterListener?.onRewardsUnlocked(HashMap())
            }

            override fun onClick() {
                adapterListener?.onAdClicked()
            }

            override fun onClose() {
                adapterListener?.onAdDismissed()
            }
        }
        mJadRewardVideo = JADRewardVideo(mContext!!, slot)
        mJadRewardVideo?.loadAd(jadListener)
    }

    override fun destroy() {
        super.destroy()
        mJadRewardVideo?.destroy()
        mJadRewardVideo = null
        mLoaded = false
        mContext = null
    }

    /**
     * The platform price when the ad has loaded, else the base price.
     */
    override fun getAdPrice(): Int {
        return mJadRewardVideo?.extra?.price ?: super.getAdPrice()
    }

    override fun isReady(): Boolean {
        return mLoaded
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeRewardedAdapterListener
    ) {
        // The checks run in order and stop at the first failure. A non-Activity context fails with
        // CUSTOM_MESSAGE; after that, a missing placement id or a size such as 320 by 0 fails with
        // INVALID_KEY. In both cases nothing is stored and the listener is not kept.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("The context must be Activity, please check.",
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE))
            return
        }
        val width = adapterConfig.mAdSize?.width ?: 0
        val height = adapterConfig.mAdSize?.height ?: 0
        val plcId = adapterConfig.adInfo?.tripartitePlatformPlacementId
        if (plcId.isNullOrEmpty() || width <= 0 || height <= 0) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("Invalid adapter config, please check placementId or adSize.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY))
            return
        }
        this.mContext = adapterConfig.mContext as Activity
        this.adapterListener = listener
        // An exception while building the slot or starting the load becomes a load failure with
        // INVALID_KEY_FORMAT and is recorded by CrashManager as a caught event.
        try {
            createJdReward(plcId, width.toFloat(), height.toFloat())
        } catch (e: Exception) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("PlacementId", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT))
            CrashManager.fireCatchEvent(e)
        }
    }

    /**
     * onAdDisplayed comes as showAd is called; the impression comes with the platform's exposure.
     * An ad is shown once.
     */
    override fun show() {
        val jadRewardVideo = mJadRewardVideo
        val context = mContext
        if (mLoaded && jadRewardVideo != null && context != null) {
            // Cleared before showAd, so a second show without a new load reports
            // onAdDisplayFailed.
            mLoaded = false
            adapterListener?.onAdDisplayed()
            jadRewardVideo.showAd(context)
        } else {
            adapterListener?.onAdDisplayFailed()
        }
    }
}
