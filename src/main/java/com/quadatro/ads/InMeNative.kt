/*
 * Wraps a native ad, video included, around a NativeAd loader. Construction and loading follow the
 * other wrappers: setup runs in the constructor only when the SDK reports itself initialized. load
 * reruns setup while getSettings returns null, then calls AdController.load with adSize.
 * registerNativeView stores click and close views on the settings and passes them to
 * registerViews. getAdNativeData puts the container on the settings and binds it to obtain the ad
 * data. The video and lifecycle methods each forward to one loader method, and NativeCallbacks
 * relays loader events, including video start, completion and error, to the current adListener.
 */
package com.quadatro.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.listeners.InMeNativeAdListener
import com.quadatro.sdk.utils.DownloadDialogOnClickListener
import com.quadatro.utils.Logger
import com.poly.base.AdController
import com.poly.base.NativeAd
import com.poly.base.PrimeInitManager
import java.util.HashMap
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * native广告类，可以用来创建native广告对象，支持视频
 */
class InMeNative {
    @JvmField
    var adUnitId: String //广告位
    @JvmField
    val adSize: AdSize //广告尺寸
    @JvmField
    var context: Context //上下文
    @JvmField
    var adLoader: NativeAd //原生广告的广告加载者
    /**
     * Handed to NativeAd.setup in initialize; loader events reach adListener through it.
     */
    @JvmField
    var callbacks: NativeCallbacks //广告各种事件的回调函数
    /**
     * Null until setAdListener runs; events that arrive while it is null are dropped.
     */
    @JvmField
    var adListener: InMeNativeAdListener? = null //监听广告的各种事件

    /**
     * 构造原生广告对象
     * @param context             上下文
     * @param adUnitId            广告单元ID
     * @param adSize              广告尺寸
     */
    constructor(context: Context, adUnitId: String, adSize: AdSize) {
        this.context = context
        this.adUnitId = adUnitId
        this.adSize = adSize
        adLoader = NativeAd()
        callbacks = NativeCallbacks(this)
        // Without an initialized SDK, the loader stays without setup until load finds getSettings
        // null and calls initialize.
        if (!PrimeInitManager.isSdkInitialized()) {
            Logger.iLog("[InPoly]", "Please initialize the SDK before creating InMeNative ad !")
        } else {
            Logger.iLog("[InPoly]", "creating InMeNative ad with id $adUnitId")
            initialize()
        }
    }

    /**
     * 初始化广告
     */
    private fun initialize(): Boolean {
        if (adUnitId.isNullOrEmpty()) {
            Logger.iLog("[InPoly]", "InMeNative placement id is invalid ,please correct it.")
            return false
        }
        if (context == null) {
            Logger.iLog("[InPoly]", "InMeNative context is null ,please correct it.")
            return false
        }
        // Runs only after both checks pass; the callbacks object passed here is the one every
        // later loader event goes through.
        adLoader.setup(adUnitId!!, context!!, callbacks)
        return true
    }

    /**
     * 销毁广告
     */
    fun destroy() {
        adLoader.destroy()
    }

    fun load() {
        var configured = true
        // A failed initialize leaves configured false, so no request is made and no onAdLoadFailed
        // fires; only the log line records it.
        if (adLoader.getSettings() == null) configured = initialize()
        if (configured) AdController.load(adLoader, adSize) else Logger.iLog(
            "[InPoly]",
            "Please check the configuration when creating InMeNative ad."
        )
    }

    /**
     * 注册广告视图
     * @param clickViews    广告里面的可点击区域列表,点击列表中任一视图，就算点击
     * @param closeView     关闭按钮
     */
    fun registerNativeView(
        clickViews: List<View>,
        closeView: List<View>?
    ) { //设置广告的点击事件
        // clickViews go to the settings' views and closeView to their clickableViews. Both lists
        // are then passed to registerViews. Without settings, only registerViews runs.
        adLoader.getSettings()?.views = clickViews
        adLoader.getSettings()?.clickableViews = closeView
        adLoader.registerViews(clickViews, closeView)
    }

    /**
     * 设置广告视图
     * @param adView        广告的容器
     * @param clickViews    广告里面的可点击区域列表,点击列表中任一视图，就算点击
     * @param closeView     关闭按钮
     */
    @Deprecated(
        "This method is deprecated.",
        replaceWith = ReplaceWith("registerNativeView(clickViews,closeView)"),
        level = DeprecationLevel.ERROR
    )
    /**
     * DeprecationLevel.ERROR makes Kotlin calls fail to compile. A null clickViews leaves any
     * previously set views in place, while a null closeView is still set as clickableViews.
     */
    fun setNativeViewOption(
        adView: ViewGroup?,
        clickViews: List<View>? = null,
        closeView: List<View>? = null
    ) { //设置广告的容器
        // Whenever settings exist, the container is replaced by adView, even when adView is null.
        adLoader.getSettings()?.container = adView
        if (clickViews != null) {
            adLoader.getSettings()?.views = clickViews
        }
        adLoader.getSettings()?.clickableViews = closeView
    }

    /**
     * 获取广告数据
     */
    fun getAdNativeData(adView: ViewGroup): InMeNativeData? {
        // Stores adView as the settings container, when settings exist, before bindView receives
        // the same view group. The result is whatever bindView returns and may be null.
        adLoader.getSettings()?.container = adView
        return adLoader.bindView(adView)
    }

    /**
     * Read from adLoader.adView on every access and may be null.
     */
    val mediaView: View?
        get() = adLoader.adView

    fun setAdListener(listener: InMeNativeAdListener) {
        adListener = listener
    }

    /**
     * 开始视频
     */
    fun startVideo() {
        // Maps to the loader's onStart.
        adLoader.onStart()
    }

    /**
     * 暂停视频
     */
    fun pauseVideo() {
        // Pausing video calls the loader's onStop, not onPause; the pause method below is the one
        // that calls onPause.
        adLoader.onStop()
    }

    /**
     * 停止视频
     */
    fun stopVideo() {
        // Stopping video calls the loader's onDestroy. This is a separate call from the loader's
        // destroy, which destroy() uses.
        adLoader.onDestroy()
    }

    /**
     * 资源恢复
     */
    fun resume() {
        // resume and pause forward to onResume and onPause and are separate from the video methods
        // above.
        adLoader.onResume()
    }

    /**
     * 资源暂停
     */
    fun pause() {
        adLoader.onPause()
    }

    /**
     * 获取摇动视图
     */
    val shakeView: View?
        get() = adLoader.getShakeView()
    /**
     * Read from the loader's downloadClickListener on each access; it may be null.
     */
    val onDownloadDialogClickListener: DownloadDialogOnClickListener?
        get() = adLoader.downloadClickListener

    /**
     * Like the other wrappers' callback classes, each override looks up ad.adListener when the
     * event fires rather than holding a copy.
     */
    class NativeCallbacks(nativeRef: InMeNative) : InMeNativeAdListener() {
        var nativeRef: InMeNative

        override fun onAdLoadSucceeded(ad: InMeNative) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdLoadSucceeded(ad)
            }
        }

        override fun onAdLoadFailed(ad: InMeNative, status: InMeAdRequestStatus) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdLoadFailed(ad, status)
            }
        }

        /**
         * 广告被展示
         */
        override fun onAdDisplayed(ad: InMeNative) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdDisplayed(ad)
            }
        }

        override fun onAdDisplayFailed(ad: InMeNative) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdDisplayFailed(ad)
            }
        }

        override fun onAdDismissed(ad: InMeNative) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdDismissed(ad)
            }
        }

        override fun onAdImpression(ad: InMeNative) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdImpression(ad)
            }
        }

        /**
         * 广告被点击
         * @param ad
         * @param params 额外的数据
         */
        override fun onAdClicked(ad: InMeNative, params: HashMap<String, Any>) {
            if (ad.adListener !== null) {
                ad.adListener!!.onAdClicked(ad, params)
            }
        }

        /**
         * 触发视频开始事件
         * @param ad
         */
        override fun onVideoStart(ad: InMeNative) {
            // The video overrides use != where the others use !==; for a null check both give the
            // same result.
            if (ad.adListener != null) {
                ad.adListener!!.onVideoStart(ad)
            }
        }

        /**
         * 触发视频完成事件
         * @param ad
         */
        override fun onVideoCompleted(ad: InMeNative) {
            if (ad.adListener != null) {
                ad.adListener!!.onVideoCompleted(ad)
            }
        }

        /**
         * message may be null and is passed through unchanged.
         */
        override fun onVideoError(ad: InMeNative, message: String?) {
            if (ad.adListener != null) {
                ad.adListener!!.onVideoError(ad, message)
            }
        }

        init {
            this.nativeRef = nativeRef
        }
    }
}
