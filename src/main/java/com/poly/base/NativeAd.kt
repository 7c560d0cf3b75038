/*
 * Adapts a native ad controller to an auction manager. The auction reports back through
 * NativeAdListener, and each callback goes to the listener, cast to InMeNative.NativeCallbacks,
 * together with nativeRef; a callback is dropped while nativeRef is null. createManager builds a
 * NativeAuctionManager from the context reference. Lifecycle calls, the media view and the
 * download listener go to that manager only when adManager is of that type; otherwise the view and
 * listener come from the base controller. bindView and registerViews need the state machine in
 * STATE_LOADED, and registerViews then also needs the EVENT_LOAD_SUCCESS transit to succeed before
 * it registers views with the settings' container.
 */
package com.poly.base

import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNative
import com.quadatro.ads.InMeNativeData
import com.quadatro.sdk.utils.DownloadDialogOnClickListener
import com.quadatro.utils.Logger
import com.quadatro.utils.Logger.InternalLogLevel

class NativeAd(

) : AdController<InMeNative>() , NativeAuctionManager.NativeAdListener{

    /**
     * 광고 포멧 정보
     */
    override val adType: AdType
        get() = AdType.fromAdUnitId(getSettings()?.adUnit)

    override fun onAdImpression() {
        (listener as InMeNative.NativeCallbacks).run {
            nativeRef?.let { onAdImpression(it) }
        }
    }

    override fun onAdLoadSucceeded() {
        (listener as InMeNative.NativeCallbacks).run {
            nativeRef?.let { onAdLoadSucceeded(it) }
        }
    }

    override fun onAdClicked(map: HashMap<String, Any>) {
        (listener as InMeNative.NativeCallbacks).run {
            nativeRef?.let { onAdClicked(it, map) }
        }
    }

    /**
     * 리스너가 설정된 경우에만 로드 실패를 전달한다.
     */
    override fun onAdRequestFailed(requestStatus: InMeAdRequestStatus) {
        if (listener != null) {
            (listener as InMeNative.NativeCallbacks).run {
                nativeRef?.let { onAdLoadFailed(it, requestStatus) }
            }
        }
    }

    override fun onAdLoadFailed(requestStatus: InMeAdRequestStatus) {
        (listener as InMeNative.NativeCallbacks).run {
            nativeRef?.let { onAdLoadFailed(it, requestStatus) }
        }
    }

    override fun onAdDismissed() {
        (listener as InMeNative.NativeCallbacks).run {
            nativeRef?.let { onAdDismissed(it) }
        }
    }

    override fun onAdDisplayFailed() {
        (listener as InMeNative.NativeCallbacks).run {
            nativeRef?.let { onAdDisplayFailed(it) }
        }
    }

    override fun onAdDisplayed() {
        (listener as InMeNative.NativeCallbacks).run {
            nativeRef?.let { onAdDisplayed(it) }
        }
    }

    override fun onVideoCompleted() {
        (listener as InMeNative.NativeCallbacks).run {
            nativeRef?.let { onVideoCompleted(it) }
        }
    }

    override fun onVideoStart() {
        (listener as InMeNative.NativeCallbacks).run {
            nativeRef?.let { onVideoStart(it) }
        }
    }

    override fun onVideoError(errorMessage: String?) {
        (listener as InMeNative.NativeCallbacks).run {
            nativeRef?.let { onVideoError(it, errorMessage) }
        }
    }

    override val downloadClickListener: DownloadDialogOnClickListener?
        get() {
            // Only the auction manager supplies the download dialog listener; any other manager
            // type falls back to the base controller's value.
            return if (adManager is NativeAuctionManager) {
                adManager?.getDownloadDialogListener()
            } else {
                super.downloadClickListener
            }
        }

    override val adView: View?
        get() {
            // The media view comes from the auction manager; other manager types use the base
            // controller's view.
            return if (adManager is NativeAuctionManager) {
                adManager?.getMediaView()
            } else {
                super.adView
            }
        }

    /**
     * Lifecycle calls map onto video control: destroy stops the video, start starts it, stop
     * pauses it, and resume and pause go to the manager's own resume and pause. For any other
     * manager type these calls do nothing.
     */
    override fun onDestroy() {
        if (adManager is NativeAuctionManager) {
            adManager?.stopVideo()
        }
    }

    override fun onStart() {
        if (adManager is NativeAuctionManager) {
            adManager?.startVideo()
        }
    }

    override fun onStop() {
        if (adManager is NativeAuctionManager) {
            adManager?.pauseVideo()
        }
    }

    override fun onResume() {
        if (adManager is NativeAuctionManager) {
            adManager?.resume()
        }
    }

    override fun onPause() {
        if (adManager is NativeAuctionManager) {
            adManager?.pause()
        }
    }


    /**
     * If the context reference is gone or cleared, no manager is created and adManager keeps
     * its previous value.
     */
    override fun createManager() {
        contextRef?.get()?.let {
            // Passing this makes the controller the manager's NativeAdListener, so the auction's
            // results come back through the callbacks above.
            adManager = NativeAuctionManager(it,  this)
        }
    }

    override fun requestAd() {
        // The request flow and error handling are left to the base controller's startRequest and
        // handleError.
        super.startRequest()
    }

    override fun onLoadError(errorCode: InMeAdRequestStatus) {
        super.handleError(errorCode)
    }

    /**
     * NOTE
     * [0] = onAdLoadSucceeded 후에 가능한 함수.
     * [1] = 그외 경우에는 무시함
     */
    override fun bindView(adView: ViewGroup): InMeNativeData? {
        //[0]
        if (stateMachine.state() != "STATE_LOADED") {
            Logger.log(
                InternalLogLevel.ERROR,
                "[InPoly]",
                 "Ad Load is not complete , please wait until the ad load is successfully loaded"
            )
            // Before a successful load there is nothing to bind, so the caller gets null instead
            // of ad data.
            return null
        }
        // The unchecked cast relies on createManager having set a NativeAuctionManager; any other
        // manager type would throw here.
        return (adManager as NativeAuctionManager).getNativeAdData(adView)
    }

    override fun registerViews(bindViews: List<View>?, clickableViews: List<View>?) {
        //[0]
        if (stateMachine.state() != "STATE_LOADED") {
            Logger.log(
                InternalLogLevel.ERROR,
                "[InPoly]",
                 "Ad Load is not complete , please wait until the ad load is successfully loaded"
            )
            return
        }
        // Registration happens only when transit returns true. When the state machine has no
        // EVENT_LOAD_SUCCESS transition from STATE_LOADED, the views are left unregistered.
        if (stateMachine.transit("EVENT_LOAD_SUCCESS")) {
            (adManager as NativeAuctionManager).registerNativeView(getSettings()?.container, bindViews, clickableViews)
        }
    }
}
