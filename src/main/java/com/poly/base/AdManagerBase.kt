package com.poly.base

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.adapters.InMeBaseAdAdapter
import com.quadatro.sdk.utils.DownloadDialogOnClickListener

/**
 * Base of the format managers: runs one placement's auction among its networks' adapters and
 * tells the controller (the listener) of the result and of the winner's events.
 */
abstract class AdManagerBase(val context: Context, val listener: AdManagerListener) {

    /** What a manager tells its controller. */
    interface AdManagerListener {
        fun onAdImpression()
        fun onAdClicked(extras: HashMap<String, Any>)
        fun onAdDisplayed()
        fun onAdDisplayFailed()
        fun onAdDismissed()
        fun onAdLoadFailed(status: InMeAdRequestStatus)
    }

    /** The adapters of the requests, with their line items' info and state. */
    val adapterInfoMap: MutableMap<InMeBaseAdAdapter<*>, AdapterInfo> = HashMap()
    var adRequest: AdRequest? = null
    /** When the auction started (elapsed realtime). */
    var requestStartTime: Long? = null
    /** How long the request took to reach the auction, from the public load call. */
    var loadLatency: Long? = null
    /** The settled price of the auction's winner. */
    var winPrice: Int = 0

    abstract fun getAdType(): AdType

    open fun supportsBidding(): Boolean = false

    open fun getPrice(): Int = winPrice

    open fun isReady(): Boolean = false

    /** Drops the winner after it was shown or destroyed. */
    open fun reset() {
        winPrice = 0
    }

    /** Stops the auction running and destroys the adapters that didn't load. */
    open fun cancelAuction() {}

    /** Starts an auction among the placement's waterfall (pb) and bidding (hb) line items. */
    open suspend fun loadAds(
        request: AdRequest,
        pbPlatforms: List<TripartitePlatform>,
        hbPlatforms: List<TripartitePlatform>,
        timeoutMs: Long
    ) {
        adRequest = request
        requestStartTime = SystemClock.elapsedRealtime()
        loadLatency = requestStartTime!! - request.startTime
    }

    /** Ends the request: forgets the adapters that aren't the loaded ones. */
    fun clearAdapters() {
        adapterInfoMap.values.removeAll { it.adapterState != "loaded" }
    }

    fun destroyAdapter(adapter: InMeBaseAdAdapter<*>) {
        adapter.destroy()
        adapterInfoMap.remove(adapter)
    }

    /** Reports a request that ended without an ad. */
    fun handleError(status: InMeAdRequestStatus) {
        AdEventManager.trackAdEvent(
            AdapterInfo(
                placementId = adRequest?.sdk?.adUnitId,
                requestId = adRequest?.requestId,
                errorCode = status
            ),
            "noAdFill"
        )
    }

    // Native formats only: the winner's views and video.
    open fun getDownloadDialogListener(): DownloadDialogOnClickListener? = null
    open fun getMediaView(): View? = null
    open fun getShakeView(): View? = null
    open fun pause() {}
    open fun resume() {}
    open fun startVideo() {}
    open fun pauseVideo() {}
    open fun stopVideo() {}
}
