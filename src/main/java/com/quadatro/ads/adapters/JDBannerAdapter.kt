package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.jd.ad.sdk.nativead.JADNative
import com.poly.base.ScreenUtils
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBannerAdapterListener
import com.quadatro.sdk.adapters.InMeBaseBannerAdapter

/**
 * Loads a JADNative feed ad, as JDInFeedAdapter does, and renders it as the banner's view (full
 * width, the requested height) once asked for it; the view reports its exposure when it is put on
 * screen.
 */
class JDBannerAdapter : InMeBaseBannerAdapter() {
    private var mJadNative: JADNative? = null
    private var mContext: Activity? = null
    private var mHeight = 0
    private var mBannerView: View? = null

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeBannerAdapterListener) {
        adapterListener = listener
        mContext = adapterConfig.mContext as? Activity
        mHeight = ScreenUtils.dpToPx(adapterConfig.mAdSize?.height ?: 0)
        mJadNative = loadJdNative(adapterConfig, listener, 2) { adapterListener }
    }

    /** Null until the ad has loaded. */
    override fun getBannerView(): View? {
        if (mBannerView == null) {
            mBannerView = mContext?.let { activity -> mJadNative?.let { jdAdView(activity, it) { adapterListener } } }
            mBannerView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight)
        }
        return mBannerView
    }

    override fun getAdPrice(): Int = mJadNative?.jadExtra?.price ?: super.getAdPrice()

    override fun destroy() {
        super.destroy()
        mJadNative?.destroy()
        mJadNative = null
        mContext = null
        mBannerView = null
    }
}
