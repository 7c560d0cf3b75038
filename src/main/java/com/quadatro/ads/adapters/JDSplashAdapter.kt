/*
 * Adapts a JAD splash ad into the platform's splash flow. load stores the listener and requires an
 * Activity context. loadJdSplash then checks the placement id and a positive size, and
 * createJdSplash builds a slot and starts the load with a listener that forwards close, click and
 * exposure events. Load success is reported only after the view has rendered. That view is kept in
 * mJaSplashView for showSplashAdView, which moves it into the given parent and reports it as
 * displayed. destroy releases the ad and drops the view.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.splash.JADSplash
import com.jd.ad.sdk.splash.JADSplashListener

class JDSplashAdapter : InMeBaseSplashAdapter() {

    var mJadSplash: JADSplash? = null
    /**
     * Set by onRenderSuccess and null until then.
     */
    var mJaSplashView: View? = null
    var mListener: InMeSplashAdapterListener? = null
    var mJadListener: JADSplashListener? = null

    /**
     * Does nothing when the configuration has no parent view.
     */
    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        adViewConfiguration.parentView?.let {
            mJaSplashView?.let { splashView ->
                if (splashView.parent != null) {
                    splashView.parent.let { parentView ->
                        (parentView as ViewGroup).removeView(splashView)
                    }
                }
            }
            it.addView(mJaSplashView)
            mListener?.onAdDisplayed()
        }
    }

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeSplashAdapterListener
    ) {
        // The listener is stored before the Activity check, so the failure below and all later JAD
        // callbacks go through the same listener.
        mListener = listener
        if (adapterConfig.mContext !is Activity) {
            mListener?.let {
                it.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "The context must be Activity, please check.",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                    )
                )
            }
            return
        }
        loadJdSplash(adapterConfig)
    }

    /**
     * Uses the price from the JAD ad's extra info when the ad has that info, and falls back to the
     * base class price otherwise.
     */
    override fun getAdPrice(): Int {
        if (null != mJadSplash) {
            mJadSplash?.jadExtra?.let { price ->
                return price.price
            }
        }
        return super.getAdPrice()
    }

    /**
     * Drops the view reference. If a JAD ad exists, it is destroyed and its listener released.
     * mListener is kept.
     */
    override fun destroy() {
        super.destroy()
        mJaSplashView?.let {
            if (null != mJaSplashView) {
                mJaSplashView = null
            }
        }
        mJadSplash?.let {
            if (null != mJadSplash) {
                mJadSplash?.destroy()
                mJadListener = null
                mJadSplash = null
            }
        }
    }

    private fun loadJdSplash(adapterConfig: AdapterAdConfiguration) {

        val adSize: AdSize? = adapterConfig.mAdSize
        // A missing size or a missing dimension becomes 0, which the check below rejects.
        val adWidth = adSize?.width?.toFloat() ?: 0f
        val adHeight = adSize?.height?.toFloat() ?: 0f

        val placementId: String

        val adInfo: TripartitePlatform? = adapterConfig.adInfo
        // A null placement id, or a width or height of 0 or less, leads to the INVALID_KEY failure
        // in the else branch.
        if (adInfo?.tripartitePlatformPlacementId != null && adWidth > 0 && adHeight > 0) {
            // The try also covers createJdSplash. An exception from building the slot or from
            // constructing JADSplash is therefore reported as a malformed placement id and logged
            // as well.
            try {
                placementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
                createJdSplash(
                    adapterConfig.mContext as Activity,
                    placementId,
                    adWidth,
                    adHeight
                )
            } catch (exception: Exception) {
                mListener?.let {
                    it.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                            "PlacementId",
                            InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                        )
                    )
                }
                CrashManager.fireCatchEvent(exception)
                return
            }
        } else {
            mListener?.let {
                it.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "Invalid adapter config, please check placementId or adSize.",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                    )
                )
            }
        }
    }

    private fun buildParams(
        plcId: String,
        width: Float,
        height: Float
    ): JADSlot {
        // The validated width and height go into the slot together with fixed tolerate and skip
        // times.
        val adSlot = JADSlot.Builder()
            .setSlotID(plcId)
            .setSize(width, height)
            .setTolerateTime(3.5f)
            .setSkipTime(5)
            .build()
        return adSlot
    }

    /**
     * 创建开屏广告
     */
    private fun createJdSplash(activity: Activity, plcId: String, width: Float, height: Float) {
        val slot = buildParams(plcId, width, height)
        mJadListener = object : JADSplashListener {
            override fun onClose() {
                mListener?.onAdDismissed()
            }

            override fun onClick() {
                mListener?.onAdClicked()
            }

            override fun onExposure() {
                mListener?.onAdImpression()
            }

            // Left empty because success is reported from onRenderSuccess, once a view exists.
            override fun onLoadSuccess() {}

            override fun onLoadFailure(code: Int, message: String?) {
                mListener?.let {
                    it.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                            "Ad load failed $code: $message ."
                        )
                    )
                }
            }

            // The load ends with the render, so a render failure is a load failure.
            override fun onRenderFailure(code: Int, message: String?) {
                mListener?.let {
                    it.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                            "Ad render failed $code: $message ."
                        )
                    )
                }
            }

            override fun onRenderSuccess(jaSplashView: View?) {
                // The view is stored before the host is notified, so a showSplashAdView call made
                // in response to onLoadSuccess finds it.
                mJaSplashView = jaSplashView
                mListener?.onLoadSuccess()
            }
        }

        // mJadSplash is assigned before loadAd, so getAdPrice and destroy can reach the ad while
        // it loads.
        mJadSplash = JADSplash(activity, slot)
        mJadSplash?.loadAd(mJadListener)
    }
}
