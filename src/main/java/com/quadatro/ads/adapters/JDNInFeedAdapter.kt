/*
 * Adapts the JD native SDK to the InMe native adapter contract for in-feed ads. load checks the
 * Activity, placement and size, then createJdInFeed starts an SDK load that reports success only
 * when at least one material comes back. getNativeAdData turns the first material and the SDK
 * price into an InMeNativeData. registerNativeView hands the host's views to the SDK so exposure,
 * click and close events reach adapterListener. destroy releases the SDK object, callback and
 * Activity.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeNativeAdapterListener
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.nativead.JADNative
import com.jd.ad.sdk.nativead.JADNativeInteractionListener
import com.jd.ad.sdk.nativead.JADNativeLoadListener

class JDNInFeedAdapter : InMeBaseNativeAdapter() {
    private var mJadNativeFeed: JADNative? = null
    private var mContext: Activity? = null
    private var mJadNativeAdCallback: JADNativeLoadListener? = null
    override fun load(adapterConfig: AdapterAdConfiguration, listener: InMeNativeAdapterListener) {
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig("The context must be Activity, please check.",
                InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE))
            return
        }
        // The Activity is stored before the placement and size checks, so it stays held even when
        // those checks fail.
        mContext = adapterConfig.mContext as Activity
        val adSize = adapterConfig.mAdSize
        // A missing size becomes 0, which fails the check below; e.g. a 0 by 250 size is rejected
        // with INVALID_KEY.
        val width: Int = adSize?.width ?: 0
        val height: Int= adSize?.height ?: 0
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
        // adapterListener must be set before the SDK load starts, because the load callbacks
        // report only through it.
        adapterListener = listener
        if (mContext != null) {
            createJdInFeed(plcId, width.toFloat(), height.toFloat())
        }
    }


    /**
     * The requested size is passed as the material image size, and the callback built here is kept
     * in mJadNativeAdCallback until destroy.
     */
    private fun createJdInFeed(plcId: String, expressViewWidth: Float, expressViewHeight: Float) {
        val slot: JADSlot = JADSlot.Builder()
            .setSlotID(plcId)
            .setAdType(2)
            .setImageSize(expressViewWidth, expressViewHeight)
            .build()
        mJadNativeAdCallback = object : JADNativeLoadListener {
            override fun onLoadFailure(code: Int, message: String?) {
                adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed. $code $message ."))
            }

            // An empty material list is reported as no fill
            override fun onLoadSuccess() {
                if (mJadNativeFeed?.dataList?.isNotEmpty() == true) {
                    adapterListener?.onLoadSuccess()
                } else {
                    adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                }
            }

        }
        // The SDK object is kept because onLoadSuccess, getNativeAdData, registerNativeView and
        // getAdPrice all read it afterwards.
        mJadNativeFeed = JADNative(slot)
        mJadNativeAdCallback?.let { mJadNativeFeed?.loadAd(it) }

    }

    override fun getNativeAdData(adView: ViewGroup?): InMeNativeData? {
        // Only the first material is used. Its price comes from jadExtra and defaults to 0,
        // whereas getAdPrice falls back to the base price. The method returns null when no load
        // has produced data.
        mJadNativeFeed?.dataList?.first()?.let { ad ->
            val price: Int = mJadNativeFeed?.jadExtra?.price ?: 0
            return InMeNativeData(
                null, ad.title , ad.description , ad.imageUrls,ad.resource , price, "DEEPLINK",
            )
        }
        return null
    }

    override fun registerNativeView(
        adView: ViewGroup?,
        clickViews: MutableList<View>?,
        closeViews: MutableList<View>?
    ) {

        // Registration is skipped without any callback when the Activity, container or click views
        // are missing; closeViews may be null and is passed through.
        mContext?: return
        adView?:return
        clickViews?:return
        mJadNativeFeed?.registerNativeView(
            mContext!!,
            adView,
            clickViews, closeViews,
            object : JADNativeInteractionListener {
                // Exposure is the only display signal here, so it reports both displayed and
                // impression together.
                override fun onExposure() {
                    adapterListener?.onAdDisplayed()
                    adapterListener?.onAdImpression()
                }

                override fun onClick(view: View?) {
                    adapterListener?.onAdClicked()
                }

                override fun onClose(view: View?) {
                    adapterListener?.onAdDismissed()
                }
            }

        )
    }

    override fun destroy() {
        super.destroy()
        // The Activity is released only when an SDK object exists; destroy before any load leaves
        // mContext set.
        mJadNativeFeed?.let {
            it.destroy()
            mJadNativeFeed = null
            mJadNativeAdCallback = null
            mContext = null
        }
    }

    override fun getAdPrice(): Int {
        var price = 0
        // let yields Unit after the assignment, so the base price is used only when jadExtra is
        // null; e.g. a jadExtra price of 80 returns 80.
        mJadNativeFeed?.jadExtra?.let {
            price = it.price
        } ?: run {
            price = super.getAdPrice()
        }

        return price
    }
}
