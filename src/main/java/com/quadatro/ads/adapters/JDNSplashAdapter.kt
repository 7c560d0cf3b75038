/*
 * Adapts a JAD native ad into the platform's native splash flow. load requires an Activity
 * context, a placement id and a positive width and height; it then stores the listener and the
 * shake flag, builds a slot and starts the load. The load listener reports success only when the
 * ad's data list is non-empty and reports a no-fill otherwise. After success, getNativeAdData maps
 * the first data item into InMeNativeData, registerNativeView forwards exposure, click and close
 * events, and destroy releases the ad. The Activity in mContext and the value in mShakeFlag are
 * read by these later calls.
 */
package com.quadatro.ads.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeNativeAdapterListener
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.nativead.JADNative
import com.jd.ad.sdk.nativead.JADNativeLoadListener
import com.jd.ad.sdk.nativead.JADNativeSplashInteractionListener
import com.jd.ad.sdk.nativead.JADNativeWidget

class JDNSplashAdapter : InMeBaseNativeAdapter() {

    var mContext: Activity? = null
    /**
     * Copied from adInfo on load. getNativeAdData sets needShake only for 1, and getShakeView
     * returns no view for 2.
     */
    var mShakeFlag: Int? = null
    var mJadNSplash: JADNative? = null
    var mJadListener: JADNativeLoadListener? = null

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeNativeAdapterListener
    ) {
        // registerNativeView and getShakeView later pass mContext to the JAD calls, so a
        // non-Activity context fails the load at once.
        if (adapterConfig.mContext !is Activity) {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "The context must be Activity, please check.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                )
            )
            return
        }
        mContext = adapterConfig.mContext as Activity
        val adSize: AdSize? = adapterConfig.mAdSize
        // A missing size or a missing dimension becomes 0, which the check below rejects. For
        // example, a 1080 by 1920 size gives 1080f and 1920f.
        val adWidth = adSize?.width?.toFloat() ?: 0f
        val adHeight = adSize?.height?.toFloat() ?: 0f

        val adInfo: TripartitePlatform? = adapterConfig.adInfo
        val placementId: String
        // All three conditions must hold. A null placement id, or a width or height of 0 or less,
        // falls through to the INVALID_KEY failure in the else branch.
        if (adInfo?.tripartitePlatformPlacementId != null && adWidth > 0 && adHeight > 0) {
            try {
                // The id passed the null check just above. The catch reports any exception thrown
                // here as a malformed placement id and logs it.
                placementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
            } catch (exception: Exception) {
                listener.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "PlacementId",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                    )
                )

                CrashManager.fireCatchEvent(exception)
                return
            }
            // The listener must be stored before the load starts, because the JAD callbacks read
            // it back through getAdapterListener.
            setAdapterListener(listener)
            // The !! relies on adInfo having passed the null check in the condition above.
            mShakeFlag = adapterConfig.adInfo!!.shakeFlag
            createJdNativeSplash(placementId, adWidth, adHeight)
        } else {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                )
            )
        }
    }

    /**
     * Returns null when no ad has been created or when its data list is null. adView is not read.
     */
    override fun getNativeAdData(adView: ViewGroup?): InMeNativeData? {
        var inMeNativeData: InMeNativeData? = null
        val mJadNSplash = mJadNSplash
        if (null != mJadNSplash) {
            val list = mJadNSplash.dataList
            if (null == list) {
                return null
            }
            // Only the first item is mapped. An empty list was already reported as a no-fill by
            // onLoadSuccess.
            val nativeData = list.first()
            if (nativeData != null) {
                // The price falls back to 0 when the ad carries no extra info.
                val price = mJadNSplash?.jadExtra?.price ?: 0
                var shakeFlag = false
                // needShake becomes true only when the flag is exactly 1. A null flag or any other
                // value leaves it false.
                mShakeFlag?.let {
                    shakeFlag = it == 1
                }
                inMeNativeData = InMeNativeData(
                    adTitle = nativeData.title,
                    adDescription = nativeData.description,
                    adSource = nativeData.resource,
                    adImages = nativeData.imageUrls,
                    adOpenMode = "DEEPLINK",
                    adPrice = price,
                    needShake = shakeFlag
                )
            }
        }
        return inMeNativeData
    }

    override fun registerNativeView(
        adView: ViewGroup?,
        clickViews: MutableList<View>?,
        closeViews: MutableList<View>?
    ) {
        // Registration happens only when the Activity, the click views and the container are all
        // non-null. Otherwise nothing is registered and no events reach the host. closeViews may
        // be null.
        mContext?.let {
            clickViews?.let { it1 ->
                adView?.let { it2 ->
                    mJadNSplash?.registerNativeView(
                        it,
                        it2,
                        it1,
                        closeViews,
                        object : JADNativeSplashInteractionListener {
                            override fun onExposure() {
                                // A single exposure callback is reported to the host as both
                                // displayed and impression, in that order.
                                getAdapterListener()?.let { listener ->
                                    listener.onAdDisplayed()
                                    listener.onAdImpression()
                                }
                            }

                            // Countdown ticks are not forwarded.
                            override fun onCountdown(p0: Int) {}

                            override fun onClick(p0: View?) {
                                getAdapterListener()?.onAdClicked()
                            }

                            override fun onClose(p0: View?) {
                                getAdapterListener()?.onAdDismissed()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Uses the price from the JAD ad's extra info when the ad has that info, and falls back to the
     * base class price otherwise.
     */
    override fun getAdPrice(): Int {
        if (null != mJadNSplash) {
            mJadNSplash?.jadExtra?.let { price ->
                return price.price
            }
        }
        return super.getAdPrice()
    }

    /**
     * Returns null when the loaded ad has an empty data list or when the shake flag is 2.
     * Otherwise it asks JAD for a shake animation view bound to the Activity. That call is
     * skipped, giving null, when mContext is null, for example after destroy.
     */
    override fun getShakeView(): View? {
        if (null != mJadNSplash) {
            if (null != mJadNSplash?.dataList) {
                if (mJadNSplash?.dataList!!.isEmpty()) {
                    return null
                }
            }
        }
        return if (mShakeFlag != null && mShakeFlag == 2) {
            null
        } else {
            mContext?.let { return JADNativeWidget.getShakeAnimationView(it) }
        }
    }

    /**
     * The fields are cleared only when an ad was created. If the load failed before that point,
     * the fields keep their values.
     */
    override fun destroy() {
        super.destroy()
        if (null != mJadNSplash) {
            mJadNSplash?.destroy()
            mShakeFlag = null
            mJadNSplash = null
            mJadListener = null
            mContext = null
        }
    }

    private fun createJdNativeSplash(plcId: String, width: Float, height: Float) {

        // The slot carries the placement id and the validated width and height, which are set as
        // the image size.
        val slot = JADSlot.Builder()
            .setSlotID(plcId)
            .setAdType(1)
            .setImageSize(width, height)
            .build()

        // This listener is kept in mJadListener until destroy clears it.
        mJadListener = object : JADNativeLoadListener {

            override fun onLoadSuccess() {
                // A success callback without usable data is turned into a no-fill. The host
                // therefore sees success only when getNativeAdData has an item to map.
                if (mJadNSplash == null || mJadNSplash?.dataList == null || mJadNSplash?.dataList!!.isEmpty()) {
                    getAdapterListener()?.let { listener ->
                        listener.onLoadFailed(
                            InMeAdRequestStatus.AdapterAdRequestStatus.NoFill()
                        )
                    }
                } else {
                    getAdapterListener()?.onLoadSuccess()
                }
            }

            // The JAD code and message are folded into the error text.
            override fun onLoadFailure(code: Int, message: String?) {
                getAdapterListener()?.let { listener ->
                    listener.onLoadFailed(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError(
                            "Ad load failed. $code $message ."
                        )
                    )
                }
            }
        }

        // mJadNSplash is assigned before loadAd, so onLoadSuccess can read its data list.
        mJadNSplash = JADNative(slot)
        mJadListener?.let { mJadNSplash?.loadAd(it) }
    }
}
