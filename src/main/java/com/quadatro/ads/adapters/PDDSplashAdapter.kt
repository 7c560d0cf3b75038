/*
 * Loads a splash ad for a placement and shows it inside a parent view supplied by the host, with a
 * skip countdown. load checks the size and placement id, stores the listener and calls
 * createSplash, whose callback keeps the first returned ad or reports no fill. showSplashAdView is
 * expected after a successful load and adds an image and a skip label. The countdown starts only
 * once the parent has a size. destroy clears the timer, label, ad and sizes that the methods
 * share.
 */
package com.quadatro.ads.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.poly.base.ScreenUtils
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.xunmeng.amiibo.b_2
import com.xunmeng.amiibo.d.a.c_2
import com.xunmeng.amiibo.d.a.d_2
import com.xunmeng.amiibo.d.a.a_2

/**
 * 类描述: 拼多多第三方广告适配器
 */

class PDDSplashAdapter : InMeBaseSplashAdapter() {
    /**
     * Created with the adapter, it runs for 6000 ms and ticks every 1000 ms, and when it finishes
     * it dismisses the ad just as the skip label does. After closeTimer sets it to null, the ?.
     * calls on it do nothing.
     */
    @JvmField
    var mCountDownTimer: CountDownTimer? =
        object : CountDownTimer(6000, 1000) {
            override fun onFinish() {
                adapterListener?.onAdDismissed()
                cancel()
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                mCountTimerView?.updateText(millisUntilFinished)
            }
        }


    @JvmField
    var mCountTimerView: RadiusTextView? = null
    @JvmField
    var mAdViewWidth = 0
    @JvmField
    var mAdViewHeight = 0

    @JvmField
    var mSplashAd: d_2? = null

    override fun load(
        adapterConfig: AdapterAdConfiguration,
        listener: InMeSplashAdapterListener
    ) {
        // Both sizes must be positive, and a missing mAdSize counts as 0. A rejection here does
        // not touch adapterListener.
        if (adapterConfig.mAdSize?.width ?: 0 > 0 && adapterConfig.mAdSize?.height ?: 0 > 0) {
            var placementId = ""
            try {
                mAdViewHeight = adapterConfig.mAdSize?.height ?: 0
                mAdViewWidth = adapterConfig.mAdSize?.width ?: 0
                // A null placement id throws at !!. The catch turns that into an
                // InvalidAdapterConfig failure and a reported crash event, so the exception does
                // not escape.
                placementId = adapterConfig.adInfo?.tripartitePlatformPlacementId!!
            } catch (exception: Exception) {
                listener.onLoadFailed(
                    InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                        "Configuration parsing failed. ${exception.message}",
                        KEYNAMESTATUS.INVALID_KEY
                    )
                )
                CrashManager.fireCatchEvent(exception)
                return
            }
            // The listener is stored only after parsing succeeds, because the load callbacks in
            // createSplash and the display callbacks all report through adapterListener.
            adapterListener = listener
            createSplash(adapterConfig.mContext, placementId)
        } else {
            listener.onLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.InvalidAdapterConfig(
                    "Invalid adapter config, please check placementId or adSize.",
                    KEYNAMESTATUS.INVALID_KEY
                )
            )
        }
    }

    private fun closeTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
            mCountDownTimer = null
        }
    }

    override fun destroy() {
        super.destroy()
        mCountTimerView?.text = ""
        closeTimer()
        mAdViewHeight = 0
        mAdViewWidth = 0
        mSplashAd = null
    }

    private fun createCountDownView(context: Context) {
        mCountTimerView = RadiusTextView(context)
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mCountTimerView?.layoutParams = lp
        // Because the label has its own click listener, it consumes its taps, so skipping does not
        // also fire the ad click set on the parent. cancel stops the timer before onFinish can
        // send a second dismissal.
        mCountTimerView?.setOnClickListener {
            adapterListener?.onAdDismissed()
            mCountDownTimer?.cancel()
        }
    }

    override fun getAdPrice(): Int {
        return mSplashAd?.a()?.j() ?: super.getAdPrice()
    }

    override fun showSplashAdView(adViewConfiguration: AdViewConfiguration) {
        val mSplashParentView = adViewConfiguration.parentView
        // With no parent or no loaded ad, nothing is added and no callback is made.
        if (null != mSplashParentView) {
            mSplashAd?.let { ad ->
                val image = ImageView(mSplashParentView.context)
                image.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val imgUrls = ad.a().f()
                // first() would throw on an empty list, but onADLoadSuccess stores only an ad
                // whose list is non-empty.
                imgUrls.first()?.let { ImageUtil.loadImage(image.context, it, image) }
                createCountDownView(mSplashParentView.context)

                mSplashParentView.setOnClickListener {
                    // Taps count only while the parent is visible, and the parent's pixel width
                    // and height are passed to the ad before ad.b.
                    if (it.visibility == View.VISIBLE) {
                        ad.a(it.width, it.height)
                        ad.b()
                    }
                }

                mSplashParentView.addView(image)
                mCountTimerView?.let { tx -> mSplashParentView.addView(tx) }

                // The views are added either way, but ad.c, the countdown and the displayed and
                // impression callbacks happen only once the parent is measured with a nonzero size:
                // at once when it already is, else at the first layout that gives it one.
                val onParentSized = object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
                        if (mSplashParentView.measuredHeight > 0 &&
                            mSplashParentView.measuredWidth > 0
                        ) {
                            // Removing the listener limits this block to a single run. Without it,
                            // every later layout would restart the timer and repeat the displayed
                            // and impression callbacks.
                            mSplashParentView.removeOnLayoutChangeListener(this)
                            ad.c()
                            mCountDownTimer?.start()
                            adapterListener?.onAdDisplayed()
                            adapterListener?.onAdImpression()
                        }
                    }
                }
                mSplashParentView.addOnLayoutChangeListener(onParentSized)
                // The zero arguments are ignored because the check reads the measured sizes
                // directly. The listener is registered before this call, so an immediate run can
                // remove it.
                onParentSized.onLayoutChange(mSplashParentView, 0, 0, 0, 0, 0, 0, 0, 0)
            }
        }
    }

    override fun notifyWinPrice(winPrice: Int, losePrice: Int) {
        mSplashAd?.a(winPrice)
    }

    private fun createSplash(context: Context, placementId: String) {
        a_2.a(
            b_2(
                placementId,
                ScreenUtils.dpToPx(mAdViewWidth),
                ScreenUtils.dpToPx(mAdViewHeight),
                1
            ), object : c_2 {
                override fun onADLoadFailure(e: Exception) {
                    adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterError("Ad load failed : ${e.message}."))
                }

                override fun onADLoadSuccess(list: List<d_2>) {
                    // Only the first ad is used. An empty result, or an ad whose list is empty or
                    // null, is reported as NoFill.
                    val splashAd = list.firstOrNull()
                    val ad = splashAd?.a()
                    if (ad?.f()?.isNotEmpty() == true) {
                        mSplashAd = splashAd
                        adapterListener?.onLoadSuccess()
                    } else {
                        adapterListener?.onLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.NoFill())
                    }
                }

            }
        )
    }
}
