package com.quadatro.ads.adapters

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.nativead.JADNative
import com.jd.ad.sdk.nativead.JADNativeInteractionListener
import com.jd.ad.sdk.nativead.JADNativeLoadListener
import com.poly.base.ScreenUtils
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeAdAdapterListener
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter
import com.quadatro.sdk.adapters.InMeInFeedAdapterListener

/**
 * Wraps one JADNative feed request per load, as JDNInFeedAdapter does, and shows its first
 * material in the parent view as a plain ad view. Loading needs an Activity context, a placement
 * id and a positive width and height.
 */
class JDInFeedAdapter : InMeBaseInFeedAdapter() {
    private var mJadNative: JADNative? = null
    private var mContext: Activity? = null

    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeInFeedAdapterListener) {
        adapterListener = listener
        mContext = adapterConfig.mContext as? Activity
        mJadNative = loadJdNative(adapterConfig, listener, 2) { adapterListener }
    }

    override fun showInFeedAdView(adViewConfiguration: AdViewConfiguration) {
        val view = mContext?.let { activity -> mJadNative?.let { jdAdView(activity, it) { adapterListener } } }
        val parent = adViewConfiguration.parentView
        if (view == null || parent == null) {
            adapterListener?.onAdDisplayFailed()
            return
        }
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun getAdPrice(): Int = mJadNative?.jadExtra?.price ?: super.getAdPrice()

    override fun destroy() {
        super.destroy()
        mJadNative?.destroy()
        mJadNative = null
        mContext = null
    }
}

/**
 * Starts a JADNative load of the configured placement ([adType] 1 = splash, 2 = feed) and reports
 * its result to the adapter's current listener; null (and a failure) on an invalid config.
 */
internal fun loadJdNative(
    adapterConfig: AdapterAdConfiguration,
    listener: InMeAdAdapterListener,
    adType: Int,
    adapterListener: () -> InMeAdAdapterListener?
): JADNative? {
    val plcId = adapterConfig.adInfo?.tripartitePlatformPlacementId
    val width = adapterConfig.mAdSize?.width ?: 0
    val height = adapterConfig.mAdSize?.height ?: 0
    if (adapterConfig.mContext !is Activity || plcId.isNullOrEmpty() || width <= 0 || height <= 0) {
        listener.onLoadFailed(
            InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                "Invalid adapter config, please check the Activity context, placementId or adSize.",
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
            )
        )
        return null
    }
    val slot = JADSlot.Builder()
        .setSlotID(plcId)
        .setAdType(adType)
        .setImageSize(width.toFloat(), height.toFloat())
        .build()
    val ad = JADNative(slot)
    ad.loadAd(object : JADNativeLoadListener {
        override fun onLoadSuccess() {
            if (ad.dataList.isNullOrEmpty()) {
                adapterListener()?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
            } else {
                adapterListener()?.onLoadSuccess()
            }
        }

        override fun onLoadFailure(code: Int, message: String?) {
            adapterListener()?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. $code $message ."))
        }
    })
    return ad
}

/**
 * A plain view of the loaded ad's first material (its title on an orange ground, a "关闭" label),
 * registered with the ad: exposure → displayed and impression, a tap → clicked, the label → the
 * view leaves its parent and the ad is dismissed. Null when the ad has no material.
 */
internal fun jdAdView(activity: Activity, ad: JADNative, adapterListener: () -> InMeAdAdapterListener?): View? {
    val material = ad.dataList?.firstOrNull() ?: return null
    val view = FrameLayout(activity)
    view.setBackgroundColor(Color.rgb(255, 140, 0))
    view.minimumHeight = ScreenUtils.dpToPx(50)
    val title = TextView(activity)
    title.text = material.title
    title.setTextColor(Color.BLACK)
    title.gravity = Gravity.CENTER
    view.addView(title, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    val close = TextView(activity)
    close.text = "关闭"
    close.setTextColor(Color.WHITE)
    close.setBackgroundColor(Color.DKGRAY)
    view.addView(close, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    ad.registerNativeView(activity, view, listOf<View>(view), listOf<View>(close), object : JADNativeInteractionListener {
        override fun onExposure() {
            adapterListener()?.onAdDisplayed()
            adapterListener()?.onAdImpression()
        }

        override fun onClick(clickedView: View?) {
            adapterListener()?.onAdClicked()
        }

        override fun onClose(closeView: View?) {
            (view.parent as? ViewGroup)?.removeView(view)
            adapterListener()?.onAdDismissed()
        }
    })
    return view
}
