/*
 * Adapts the JD interstitial SDK to the InMe interstitial adapter contract. load checks the
 * configuration, stores the Activity and listener, then starts an SDK load whose callbacks are
 * passed on to adapterListener. Success is reported only once the SDK renders a view, and isReady
 * checks that stored view. show gives the stored Activity to the SDK, and getAdPrice prefers the
 * SDK price over the base value.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInterstitialAdapter
import com.quadatro.sdk.adapters.InMeInterstitialAdapterListener
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.interstitial.JADInterstitial
import com.jd.ad.sdk.interstitial.JADInterstitialListener

class JDInterstitialAdapter : InMeBaseInterstitialAdapter() {

    private var mContext: Activity? = null
    private var mJadInterstitial: JADInterstitial? = null
    private var mInterstitialView: View? = null
    private var mJadListener: JADInterstitialListener? = null

    /**
     * Builds a slot at the requested size and a listener that forwards each SDK event to
     * adapterListener, so load must set mContext and adapterListener before calling this.
     */
    private fun createJdInterstitial(plcId: String, expressViewWidth: Float, expressViewHeight: Float) {
        val slot : JADSlot = JADSlot.Builder()
            .setSlotID(plcId)
            .setSize(expressViewWidth, expressViewHeight)
            .build()
        mJadListener = object : JADInterstitialListener {
            override fun onLoadFailure(code: Int, message: String?) {
                adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. $code $message ."))
            }

            // Loading alone reports nothing; isReady stays false until onRenderSuccess supplies a
            // view.
            override fun onLoadSuccess() {

            }

            override fun onRenderFailure(code: Int, message: String?) {
                adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad render failed. $code $message ."))
            }

            // The ad counts as loaded once its view has been rendered
            override fun onRenderSuccess(view: View?) {
                mInterstitialView = view
                adapterListener?.onLoadSuccess()
            }

            override fun onExposure() {
                adapterListener?.onAdImpression()
            }

            override fun onClick() {
                adapterListener?.onAdClicked()
            }

            override fun onClose() {
                adapterListener?.onAdDismissed()
            }

        }
        // The assertion relies on load having stored the Activity first.
        mJadInterstitial = JADInterstitial(mContext!!,slot)
        mJadListener?.let { mJadInterstitial?.loadAd(it) }

    }

    override fun destroy() {
        super.destroy()
        if (mInterstitialView != null) {
            mInterstitialView = null
        }

        // The listener is cleared only when an SDK object exists, so a destroy before any load
        // leaves it alone.
        mJadInterstitial?.let {
            it.destroy()
            mJadInterstitial = null
            mJadListener = null
        }
    }

    override fun getAdPrice(): Int {
        var price = 0
        // The assignment inside let yields Unit, which is non-null, so run executes only when
        // extra is null; e.g. an SDK price of 150 returns 150.
        mJadInterstitial?.extra?.let {
            price = it.price
        } ?: run {
            price = super.getAdPrice()
        }

        return price
    }

    override fun isReady(): Boolean {
        return mInterstitialView != null
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeInterstitialAdapterListener
    ) {
        // Both the SDK constructor and showAd take an Activity, so any other context is rejected
        // before anything is stored.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("The context must be Activity, please check.",
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE))
            return
        }
        val adSize = adapterConfig.mAdSize
        // A missing size becomes 0, which the check below rejects; e.g. a 300 by 0 size fails with
        // INVALID_KEY.
        val width = adSize?.width ?: 0
        val height = adSize?.height ?: 0
        adapterConfig.adInfo?.tripartitePlatformPlacementId?: let {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("Invalid adapter config, please check placementId or adSize.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY))
            return
        }

        if (width <= 0 || height <= 0) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("Invalid adapter config, please check placementId or adSize.", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY))
            return
        }
        val plcId: String

        try {
            plcId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
        } catch (e: Exception) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("PlacementId", InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT))
            CrashManager.fireCatchEvent(e)
            return
        }

        // State is stored only after every check passes, so a rejected load keeps the earlier
        // context and listener.
        this.mContext = adapterConfig.mContext as Activity
        this.adapterListener = listener
        createJdInterstitial(plcId, width.toFloat(), height.toFloat())
    }

    override fun show() {
        // onAdDisplayed is sent right after showAd returns, not from an SDK callback; if no load
        // has run, display failure is reported.
        if (mJadInterstitial != null && mContext != null) {
            mJadInterstitial?.showAd(mContext!!)
            adapterListener?.onAdDisplayed()
        } else {
            adapterListener?.onAdDisplayFailed()
        }
    }
}
