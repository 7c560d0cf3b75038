/*
 * Builds native ad adapters from head bidder and passive bidder platform lists, loads them through
 * an AuctionStrategy, and settles on one active adapter whose data, views and playback controls
 * are then exposed. loadAds sets the ad type, builds both adapter lists and starts the auction;
 * every finished item calls back into checkAuctionState, which compares the bid winner with the
 * best waterfall item by price. completeAuction then prices the winner, notifies win and lose,
 * tears down the other adapters and reports the fill. The shared adapterInfoMap carries each
 * adapter's state, latencies and pricing between the load callbacks, the strategy and the
 * settlement step.
 */
package com.poly.base

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeNativeAdapterListener
import com.quadatro.sdk.utils.DownloadDialogOnClickListener
import com.quadatro.utils.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Native ad manager. Loads the passive and head bidder adapters, runs them through an
 * [AuctionStrategy] and exposes the winning adapter's native data and views.
 */
class NativeAuctionManager(
    context: Context,
    listener: NativeAdListener
) : AdManagerBase(context, listener) {
    /**
     * Read by getAdType, which falls back to AdType.defaultType while this is null; loadAds
     * overwrites it from the ad unit id on every request.
     */
    private var auctionConfig: AdType? = null
    /**
     * Null until runAuctions creates it, so checkAuctionState and cancelAuction do nothing with it
     * before the first load.
     */
    private var postBidAuction: AuctionStrategy<InMeBaseNativeAdapter>? = null

    /**
     * The adapter that all data, view and playback calls below are forwarded to; null means those
     * calls do nothing and the post-load callbacks are ignored.
     */
    private var activeAdapter: InMeBaseNativeAdapter? = null
    /**
     * Holds the listener built for each adapter in loadAdViaAdapter; cancelAuction empties it.
     */
    private val listenerMap: MutableMap<InMeBaseNativeAdapter, InMeNativeAdapterListener> = HashMap()

    /**
     * Extends the base listener with video events and onAuctionWon, which completeAuction fires
     * once a winner has been settled.
     */
    interface NativeAdListener : AdManagerListener {
        fun onVideoCompleted()
        fun onVideoError(errorMessage: String?)
        fun onVideoStart()
        fun onAuctionWon()
    }


    /**
     * Same assignment as setAuctionConfig, used internally at the start of loadAds.
     */
    private fun resetAuctions(adType: AdType?) {
        auctionConfig = adType
    }

    fun setAuctionConfig(adType: AdType?) {
        auctionConfig = adType
    }

    private fun checkAuctionState() {
        // Completes the auction once a winner is known, or reports no fill
        // when every waterfall item has finished without one
        val isBidFinished = postBidAuction?.isHeadBidFinished()
        logMessage("isBidFinished $isBidFinished")
        // A null result (no strategy yet) is not treated as unfinished, so the checks below still
        // run.
        if (isBidFinished == false) {
            return
        }
        // Takes the bid winner if one exists; otherwise any adapter set earlier stays active.
        postBidAuction?.findBidWinner()?.let { adapter ->
            setCurrentAdapter(adapter)
        }
        // When a waterfall item has won, the auction is settled now, even if other items are still
        // pending.
        val waterfallBestResult = postBidAuction?.findWaterfallWinner()
        if (waterfallBestResult != null) {
            logMessage("compare price using waterfall and bid ")
            val currentPrice = getCurrentAdapter()?.adPrice
            // Bid wins only when its price is known and strictly higher: waterfall 50 and bid 80
            // gives 50 - 80 = -30, so the bid adapter stays; equal prices go to the waterfall
            // item.
            val winner = if (currentPrice != null && waterfallBestResult.value.price - currentPrice < 0) {
                // the bid adapter pays more than the best waterfall item
                getCurrentAdapter()
            } else {
                waterfallBestResult.key
            }
            setCurrentAdapter(winner)
            // The waterfall item's info is passed for pricing even when the bid adapter won the
            // comparison.
            completeAuction(waterfallBestResult.value)
            return
        }
        val isWaterfallAllFinished = postBidAuction?.isAllPbItemsReady()
        logMessage("isWaterfallAllFinished = $isWaterfallAllFinished")
        // With every waterfall item done and none usable, a bid winner still completes the
        // auction; otherwise no fill is reported.
        if (isWaterfallAllFinished == true) {
            getCurrentAdapter()?.let {
                logMessage("bid item win .")
                completeAuction(null)
                return
            }
            logMessage("no waterfall item can be used.")
            // No fill is reported twice, once to the listener and once through handleError, after
            // the pending adapters are cancelled.
            clearAdapters()
            listener.onAdLoadFailed(InMeAdRequestStatus.AuctionNoFill)
            cancelAuction()
            handleError(InMeAdRequestStatus.AuctionNoFill)
        }
    }


    // Auction Override
    override fun getAdType(): AdType = auctionConfig ?: AdType.defaultType

    /**
     * Always true for native ads, unlike managers that return false.
     */
    override fun supportsBidding(): Boolean = true

    fun getAuctionConfigOrNull(): AdType? = auctionConfig

    // Native Ad Data Accessor
    fun getNativeAdData(hostView: ViewGroup?): InMeNativeData? {
        // Asks the active adapter for its data and then overwrites its price with the settled
        // winPrice, which is 0 unless price passing was enabled for the winner.
        val viewData = getCurrentAdapter()?.getNativeAdData(hostView)
        viewData?.adPrice = winPrice
        return viewData
    }

    fun getCurrentAdapter() = activeAdapter

    /**
     * Public, so callers can replace the winner; checkAuctionState also uses it to record the bid
     * and waterfall result.
     */
    fun setCurrentAdapter(adapter: InMeBaseNativeAdapter?) {
        activeAdapter = adapter
    }

    /**
     * Forwards view registration to the active adapter; with no winner the call does nothing.
     */
    fun registerNativeView(
        hostView: ViewGroup?,
        clickableViews: List<View>?,
        creativeViews: List<View>?
    ) {
        getCurrentAdapter()?.registerNativeView(hostView, clickableViews, creativeViews)
    }


    /**
     * This and the following overrides all forward to the active adapter and return null or do
     * nothing when none is set.
     */
    override fun getDownloadDialogListener(): DownloadDialogOnClickListener? = getCurrentAdapter()?.downloadDialogClickListener

    override fun getMediaView(): View? = getCurrentAdapter()?.mediaView

    override fun getShakeView(): View? = getCurrentAdapter()?.shakeView

    override fun pause() {
        getCurrentAdapter()?.pause()
    }

    override fun pauseVideo() {
        getCurrentAdapter()?.pauseVideo()
    }

    override fun resume() {
        getCurrentAdapter()?.resume()
    }

    override fun startVideo() {
        getCurrentAdapter()?.startVideo()
    }

    override fun stopVideo() {
        getCurrentAdapter()?.stopVideo()
    }

    // Waterfall / Bidding
    override suspend fun loadAds(
        adRequest: AdRequest,
        passiveBidders: List<TripartitePlatform>,
        headBidders: List<TripartitePlatform>,
        timeoutMs: Long
    ) {
        // Must run before the adapters are built, because the factory calls below read
        // getAdType().
        resetAuctions(AdType.fromAdUnitId(adRequest.sdk?.adUnitId))
        // The base class runs after the type reset; adRequest and requestStartTime read later come
        // from it.
        super.loadAds(adRequest, passiveBidders, headBidders, timeoutMs)

        // Adapters the factory cannot create are dropped, so both lists can be empty even when the
        // inputs are not.
        val pbsResource = generatePbsResource(passiveBidders)
        val hbsResource = generateHbsResource(headBidders)

        // With no adapters at all, no AuctionStrategy is created and the request fails as
        // AdapterNotFound.
        if (pbsResource.isEmpty() && hbsResource.isEmpty()) {
            clearAdapters()
            listener.onAdLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
            handleError(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
            return
        }
        // hbsResource holds the head bidder adapters and pbsResource the passive ones, matching
        // runAuctions' parameter order.
        runAuctions(hbsResource, pbsResource)
    }

    /**
     * Creates one head bidder adapter per platform, records its AdapterInfo with isHbAd true, and
     * wraps it with its timeout and the shared load function.
     */
    private fun generateHbsResource(headBidders: List<TripartitePlatform>): ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseNativeAdapter>> {
        val headBidderAdapters = ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseNativeAdapter>>()
        headBidders.forEach { adnet ->
            val tripartitePlatformName = adnet.tripartitePlatformName
            val adapterAdConfig = AdapterAdConfiguration(
                context,
                adnet,
                tripartitePlatformName,
                adRequest?.adSize
            )
            val nativeAdapter = AdapterFactory.createNativeAdapter(adapterAdConfig, getAdType())
            // A null adapter is skipped with no info entry and no event.
            if (nativeAdapter != null) {
                adapterInfoMap[nativeAdapter] = AdapterInfo(
                    isHbAd = true,
                    channelName = tripartitePlatformName,
                    price = adnet.price,
                    placementId = adRequest?.sdk?.adUnitId,
                    requestId = adRequest?.requestId,
                    rs = adnet.rs,
                    bidPt = adnet.bidPass,
                    thirdPartyPlacementId = adnet.tripartitePlatformPlacementId
                )
                // The same adapterInfoMap instance is handed to every wrapper, so state written
                // during loading is visible to the strategy.
                headBidderAdapters.add(HeadBiddingStrategy.HeadBidderAdapters(adapterAdConfig, nativeAdapter, adnet.timeOut.toLong(), ::loadAdViaAdapter, adapterInfoMap))
            }

        }
        return headBidderAdapters
    }

    /**
     * Builds the waterfall list the same way, marking each info entry with isHbAd false.
     */
    private fun generatePbsResource(passiveBidders: List<TripartitePlatform>): ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseNativeAdapter>> {
        val passiveBidderAdapters = ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseNativeAdapter>>()
        passiveBidders.forEach { bidder ->
            val tripartitePlatformName = bidder.tripartitePlatformName
            val adapterAdConfig = AdapterAdConfiguration(
                context,
                bidder,
                tripartitePlatformName,
                adRequest?.adSize
            )
            val nativeAdapter = AdapterFactory.createNativeAdapter(adapterAdConfig, getAdType())
            nativeAdapter?.let {
                adapterInfoMap[nativeAdapter] = AdapterInfo(
                    isHbAd = false,
                    channelName = tripartitePlatformName,
                    price = bidder.price,
                    placementId = adRequest?.sdk?.adUnitId,
                    requestId = adRequest?.requestId,
                    rs = bidder.rs,
                    bidPt = bidder.bidPass,
                    thirdPartyPlacementId = bidder.tripartitePlatformPlacementId
                )
                passiveBidderAdapters.add(
                    WaterfallStrategy.PassiveBidderAdapters(
                        adapterAdConfig,
                        nativeAdapter,
                        bidder.timeOut.toLong(),
                        ::loadAdViaAdapter,
                        adapterInfoMap
                    )
                )
            }
        }
        return passiveBidderAdapters
    }

    /**
     * Creates a new AuctionStrategy each time, replacing any earlier one, and passes the two
     * completion callbacks.
     */
    private suspend fun runAuctions(
        headBidderAdapters: ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseNativeAdapter>>,
        passiveBidderAdapters: ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseNativeAdapter>>
    ) {
        postBidAuction = AuctionStrategy(headBidderAdapters, passiveBidderAdapters, adapterInfoMap)
        logMessage("PostBidFlow started")
        // Each callback only logs and re-runs checkAuctionState, so the auction may be settled by
        // whichever completion first finds a winner.
        postBidAuction!!.startAuction(::hbAuctionComplete, ::pbAuctionComplete)
    }

    private fun hbAuctionComplete(headBidderAdapters: HeadBiddingStrategy.HeadBidderAdapters<InMeBaseNativeAdapter>) {
        logMessage("HB auction complete :${headBidderAdapters.adapterConfig}")
        checkAuctionState()
    }

    private fun pbAuctionComplete(passiveBidderAdapters: WaterfallStrategy.PassiveBidderAdapters<InMeBaseNativeAdapter>) {
        logMessage("PB auction complete :${passiveBidderAdapters.adapterConfig}")
        checkAuctionState()
    }

    // Settles the price of the active adapter and reports the fill to the listener
    private fun completeAuction(waterfallInfo: AdapterInfo?) {
        try {
            // Does nothing when no adapter has been chosen.
            val adapter = activeAdapter ?: return
            // The winner must have an info entry; otherwise the exception is caught below and
            // onAuctionWon is never called.
            val info = adapterInfoMap[adapter]!!
            // Latency from the request start recorded by the base class to settlement.
            info.auctionLatency = SystemClock.elapsedRealtime() - requestStartTime!!
            info.loadLatency = loadLatency
            val secondWinPrice: Int? = postBidAuction?.resolveBidPrice(adapter, info, waterfallInfo)
            // Price is the strategy's second price times rs, truncated by toInt; without price
            // passing, or with no second price, winPrice is 0.
            winPrice = if (info.bidPt == AdConfigStore.PASS_ENABLED && secondWinPrice != null) {
                (secondWinPrice * info.rs).toInt()
            } else {
                0
            }
            if (info.isHbAd) {
                // For a second price of 100 the adapter is told 100 and 99; with no price both are
                // 0.
                adapter.notifyWinPrice(secondWinPrice ?: 0, secondWinPrice?.minus(1) ?: 0)
                // Only head bidders report win and lose to the other items.
                postBidAuction?.notifyWinLoseItems(adapter, secondWinPrice)
            }
            // Tracked before teardown so the event carries the final info.
            AdEventManager.trackAdEvent(info, "adFill")
            // cancelAuction runs before clearAdapters. It drops the adapter listeners and destroys every
            // adapter not in the "loaded" state.
            cancelAuction()
            clearAdapters()
            (listener as NativeAdListener).onAuctionWon()
        } catch (e: Exception) {
            logMessage(" SDK calling completeAuction got error!")
            CrashManager.fireCatchEvent(e)
        }
    }


    override fun cancelAuction() {
        logMessage("Cancelling Passive Bidder flow")
        // Dropping the listeners does not stop adapters already loading; they are destroyed below
        // unless marked loaded.
        listenerMap.clear()
        postBidAuction?.let {
            // An adapter with no info entry compares as not loaded and is destroyed; loaded ones
            // survive, including the winner.
            it.mPbListOfItems.filter { item -> adapterInfoMap[item.adapter]?.adapterState != "loaded" }?.forEach { item -> destroyAdapter(item.adapter) }
            it.mHbListOfItems.filter { item -> adapterInfoMap[item.adapter]?.adapterState != "loaded" }?.forEach { item -> destroyAdapter(item.adapter) }
            it.cleanUp()
        }
    }

    override fun reset() {
        // Only the active adapter is destroyed here. The others are handled by cancelAuction.
        activeAdapter?.let { destroyAdapter(it) }
        // Clearing the adapter also makes every later adapter callback return early.
        activeAdapter = null
        winPrice = 0
    }

    /**
     * Suspends until the adapter calls onLoadSuccess or onLoadFailed, resuming with true or false;
     * the display and video callbacks arrive after that and only forward events.
     */
    private suspend fun loadAdViaAdapter(adConfig: AdapterAdConfiguration, adapter: InMeBaseNativeAdapter): Boolean = suspendCancellableCoroutine { continuation ->
        val nativeAdListener = object : InMeNativeAdapterListener() {
            override fun onLoadSuccess() {
                logMessage("load success")
                // State moves from loading to loaded here, which cancelAuction reads to decide
                // what to keep.
                adapterInfoMap[adapter]?.adapterState = "loaded"
                // `!!` throws inside the adapter callback if the info has no start time.
                adapterInfoMap[adapter]?.networkLatency = SystemClock.elapsedRealtime() - adapterInfoMap[adapter]?.networkLatency!!
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkFill")
                // Resuming a second time on this continuation would throw, so each adapter must
                // report load success or failure once.
                continuation.resume(true)
            }

            // Records the failure state, duration and error code before resuming with false.
            override fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus) {
                logMessage("load failure")
                adapterInfoMap[adapter]?.adapterState = "failed"
                adapterInfoMap[adapter]?.networkLatency = SystemClock.elapsedRealtime() - adapterInfoMap[adapter]?.networkLatency!!
                adapterInfoMap[adapter]?.errorCode = errorCode
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkNoFill")
                continuation.resume(false)
            }

            override fun onAdDisplayed() {
                // This gate only checks that some adapter is active, not that it is this one.
                if (getCurrentAdapter() == null) {
                    return
                }
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkDisplay")
                listener.onAdDisplayed()
            }

            override fun onAdClicked() {
                if (getCurrentAdapter() == null) {
                    return
                }
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkClick")
                // The listener gets an empty map, and the network and SDK click events are tracked
                // around it.
                listener.onAdClicked(HashMap())
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "click")
            }

            // Render latency is taken from the current clock minus the value stored in
            // networkLatency.
            override fun onAdImpression() {
                if (getCurrentAdapter() == null) {
                    return
                }
                // Calculate render latency
                adapterInfoMap[adapter]?.renderLatency = SystemClock.elapsedRealtime() - adapterInfoMap[adapter]?.networkLatency!!
                // track impression events
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "impression")
                listener.onAdImpression()

            }

            override fun onAdDismissed() {
                if (getCurrentAdapter() == null) {
                    return
                }
                listener.onAdDismissed()
            }

            override fun onAdDisplayFailed() {
                if (getCurrentAdapter() == null) {
                    return
                }
                // track other events
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkDisplayFailed")
                listener.onAdDisplayFailed()
            }

            // The video callbacks use a safe cast, so a listener without the native interface just
            // misses them.
            override fun onVideoStart() {
                logMessage("onVideoStart")
                if (getCurrentAdapter() == null) {
                    return
                }
                (listener as? NativeAdListener)?.onVideoStart()
            }

            override fun onVideoCompleted() {
                logMessage("onVideoCompleted")
                if (getCurrentAdapter() == null) {
                    return
                }
                (listener as? NativeAdListener)?.onVideoCompleted()
            }

            override fun onVideoError(errorMessage: String?) {
                logMessage("onVideoError")
                if (getCurrentAdapter() == null) {
                    return
                }
                (listener as? NativeAdListener)?.onVideoError(errorMessage)
            }
        }
        // Stored before loading starts so cancelAuction can clear it.
        listenerMap[adapter] = nativeAdListener
        adapterInfoMap[adapter]?.adapterState = "loading"
        // Holds the start time until a load callback replaces it with the elapsed time.
        adapterInfoMap[adapter]?.networkLatency = SystemClock.elapsedRealtime()
        AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkLoad")
        // The adapter's callbacks resume the coroutine suspended above.
        adapter.load(adConfig, nativeAdListener)

        logMessage("load started")
    }


    /**
     * All messages share one tag so the auction flow can be followed in the log.
     */
    private fun logMessage(msg: String) {
        Logger.iLog("AWNativeManager PosBidFlow", msg)
    }

}
