/*
 * Runs a banner ad auction that mixes head-bidding and waterfall adapters, then passes the winning
 * banner's view and events to a BannerListener. loadAds builds one adapter per configured platform
 * and records an AdapterInfo for each in the shared adapterInfoMap. It hands both lists to an
 * AuctionStrategy, whose completion callbacks all lead into tryCompleteAuction. That method waits
 * for head bidding to finish and picks between the bid winner and any waterfall winner by price,
 * then either calls completeAuction or reports no fill. currentAdapter is the shared state:
 * getPrice reads it, and the expand, collapse, display, click, impression and dismiss callbacks
 * only act while it is set.
 */
package com.poly.base

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBannerAdapterListener
import com.quadatro.sdk.adapters.InMeBaseBannerAdapter
import com.quadatro.utils.Logger
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Subclass of AdManagerBase that supplies the banner ad type, bidding support and the auction
 * flow; reset destroys the winner kept after completeAuction.
 */
internal class AwBannerManager(
    context: Context,
    listener: BannerListener
) : AdManagerBase(context, listener) {

    /**
     * Extends the base listener with banner-only events; each receives the view returned by the
     * current adapter's getBannerView, and none fires when that view is null.
     */
    interface BannerListener: AdManagerListener {

        /**
         * Called when a banner ad is expanded.
         *
         */
        fun onBannerExpanded(view: View)

        /**
         * Called when a banner is collapsed.
         *
         */
        fun onBannerCollapsed(view: View)


        /**
         * Called when a banner ad is shown.
         *
         */
        fun onBannerShown(view: View)
    }

    /**
     * Created anew by each startStrategy call and read by the completion and cleanup methods; null
     * before the first load.
     */
    private var strategy: AuctionStrategy<InMeBaseBannerAdapter>? = null
    /**
     * Keeps the listener built for each adapter in loadAdViaAdapter behind a WeakReference, so the
     * map itself does not keep it reachable; cancelAuction empties it.
     */
    private var listenerMap: MutableMap<InMeBaseBannerAdapter, WeakReference<InMeBannerAdapterListener>> = HashMap()
    /**
     * Winner of the current auction, set by tryCompleteAuction and cleared by reset; while
     * non-null, getPrice returns winPrice.
     */
    var currentAdapter: InMeBaseBannerAdapter? = null

    override fun getAdType(): AdType = AdType.Banner

    override fun supportsBidding(): Boolean = true

    override fun getPrice(): Int {
        // Once a winner is chosen, winPrice is reported instead of the base price.
        if (currentAdapter != null){
            // This is 0 when the winner's bidPt is not PASS_ENABLED or no bid price was resolved,
            // since completeAuction writes 0 in those cases.
            return winPrice
        }
        return super.getPrice()
    }

    /**
     * Replaces any previous strategy and starts its auction with two completion callbacks, both of
     * which end in tryCompleteAuction.
     */
    private suspend fun startStrategy(
        passiveBidAdapterList: ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseBannerAdapter>>,
        headBidAdapterList: ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseBannerAdapter>>
    ){

        strategy =  AuctionStrategy(
            headBidAdapterList,
            passiveBidAdapterList,
            adapterInfoMap
        )
        logMessage("loadAdStrategy started")
        strategy!!.startAuction(::hbAuctionComplete,::pbAuctionComplete)
    }

    /**
     * Receives a finished head-bidding item from the strategy, logs its result and checks again
     * whether the auction can end.
     */
    private fun hbAuctionComplete(adapterData:HeadBiddingStrategy.HeadBidderAdapters<InMeBaseBannerAdapter>){
        logMessage("HB auction complete :${adapterData.result}")
        tryCompleteAuction()
    }

    private fun pbAuctionComplete(adapterData:WaterfallStrategy.PassiveBidderAdapters<InMeBaseBannerAdapter>){
        logMessage("PB auction complete :${adapterData.result}")
        tryCompleteAuction()
    }

    /**
     * Runs after each completion callback and returns early until head bidding is finished, so it
     * may be entered several times per load.
     */
    private fun tryCompleteAuction() {
        val isBidFinished = strategy?.isHeadBidFinished()
        logMessage("isBidFinished $isBidFinished")
        // A null result, which happens when strategy is null, does not return here, because only
        // false stops the method.
        if (isBidFinished == false) return
        // A bid winner, if there is one, becomes the tentative current adapter before the
        // waterfall is compared.
        strategy?.findBidWinner()?.let {
            currentAdapter = it
        }
        strategy?.findWaterfallWinner()?.let { waterfallWinner  ->
            logMessage("compare price using waterfall and bid ")
            // The bid winner stays only when its price is higher than the waterfall winner's
            val bidAdPrice = currentAdapter?.getAdPrice()
            // Example: a waterfall price of 120 against a bid of 100 gives 20, which is not below
            // 0, so the waterfall winner takes over; equal prices also favour the waterfall, while
            // a bid of 150 gives -30 and keeps the bid winner.
            currentAdapter = if (bidAdPrice != null && waterfallWinner.value.price - bidAdPrice < 0) {
                currentAdapter
            } else {
                waterfallWinner.key
            }
            // The waterfall winner's info is passed even when the bid winner keeps the slot, so
            // resolveBidPrice can price against it.
            completeAuction(waterfallWinner.value)
            return
        }
        // With no waterfall winner yet, the auction ends only once every waterfall item is ready;
        // otherwise a later callback re-enters this method.
        val isWaterfallAllFinished = strategy?.isAllPbItemsReady()
        logMessage("isWaterfallAllFinished = $isWaterfallAllFinished")
        if (isWaterfallAllFinished == true){
            // Neither a bid winner nor a usable waterfall item: the load fails with AuctionNoFill,
            // reported both to the listener and to handleError.
            if (currentAdapter == null) {
                logMessage("no waterfall item can be used.")
                cancelAuction()
                clearAdapters()
                listener.onAdLoadFailed(InMeAdRequestStatus.AuctionNoFill)
                handleError(InMeAdRequestStatus.AuctionNoFill)
            } else {
                logMessage("bid item win .")
                // The bid winner stands alone, so there is no waterfall info to resolve its price
                // against.
                completeAuction(null)
            }
        }
    }

    /**
     * Destroys only adapters not in the loaded state, so a loaded winner survives when
     * completeAuction calls this; loaded losers are not destroyed here.
     */
    override fun cancelAuction() {
        logMessage("Cancelling Passive Bidder flow")
        listenerMap.clear()

        // Cancel head bidding adapters that have not loaded.
        strategy?.mHbListOfItems?.filter {
            // An adapter with no AdapterInfo also passes this filter, because null differs from
            // loaded.
            adapterInfoMap[it.adapter]?.adapterState != "loaded"
        }?.forEach {
            destroyAdapter(it.adapter)
        }

        // Cancel passive bidder adapters that have not loaded.
        strategy?.mPbListOfItems?.filter {
            adapterInfoMap[it.adapter]?.adapterState != "loaded"
        }?.forEach {
            destroyAdapter(it.adapter)
        }
        strategy?.cleanUp()
    }

    /**
     * Destroys the winning adapter and zeroes winPrice, so getPrice falls back to the base price.
     */
    override fun reset() {
        currentAdapter?.let {
            destroyAdapter(it)
        }
        currentAdapter = null
        winPrice = 0
    }

    /**
     * Head bidders are built before waterfall bidders; if no platform yields an adapter, the load
     * fails with AdapterNotFound and no strategy is started.
     */
    override suspend fun loadAds(request: AdRequest, policyRequestBids: List<TripartitePlatform>, policyHeaderBids: List<TripartitePlatform>, timeoutMs: Long) {
        super.loadAds(request, policyRequestBids, policyHeaderBids, timeoutMs)

        val headBidderInfoList = createHeadBidders(policyHeaderBids)
        val passiveBidAdapterList = createPassiveBidders(policyRequestBids)
        if (headBidderInfoList.isEmpty() && passiveBidAdapterList.isEmpty()) {
            clearAdapters()
            listener.onAdLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
            handleError(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
            return
        }
        startStrategy(passiveBidAdapterList,headBidderInfoList)
    }

    /**
     * Builds one waterfall item per platform the factory can serve, so the result can be shorter
     * than the input; each item keeps its platform's own timeout. adRequest must be set, otherwise
     * the !! throws.
     */
    private fun createPassiveBidders(policyRequestBids: List<TripartitePlatform>):ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseBannerAdapter>> {
        val passiveBidAdapterList = ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseBannerAdapter>>()
        policyRequestBids.forEach{ peer ->
            // Create the adapter configuration from the provided network information.
            val platformName = peer.getTripartitePlatformName()
            val awAdapterConfig = AdapterAdConfiguration(
                context,
                peer,
                platformName,
                adRequest!!.adSize
            )
            val adapter:InMeBaseBannerAdapter? = AdapterFactory.createBannerAdapter(awAdapterConfig)
            // If we were unable to create an ad adapter for a platform, then skip it.
            if (adapter != null){
                // Both strategies get this same adapterInfoMap as mediationItems, so state written here
                // and in the load callbacks is shared.
                adapterInfoMap[adapter] = AdapterInfo(
                    channelName = platformName,
                    isHbAd = false,
                    placementId = adRequest!!.sdk.adUnitId,
                    requestId =  adRequest!!.requestId,
                    price = peer.getPrice(),
                    rs = peer.getRs(),
                    bidPt = peer.getBidPass(),
                    thirdPartyPlacementId = peer.getTripartitePlatformPlacementId()
                )

                // The strategy later calls loadAdViaAdapter through this item to start the actual
                // load.
                passiveBidAdapterList.add(
                    WaterfallStrategy.PassiveBidderAdapters(
                        adapterConfig = awAdapterConfig,
                        adapter = adapter,
                        timeoutMs =  peer.getTimeOut().toLong(),
                        loadAdMethod = ::loadAdViaAdapter,
                        mediationItems = adapterInfoMap
                    )
                )
            }
        }
        return passiveBidAdapterList
    }

    /**
     * Creates the head bidding adapters for the given platforms.
     */
    private fun createHeadBidders(policyHeaderBids: List<TripartitePlatform>):ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseBannerAdapter>>{
        // Mirrors createPassiveBidders, except that entries are flagged isHbAd, which later makes
        // completeAuction send win notifications; adRequest must also be non-null here.
        val headBidAdapterList = ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseBannerAdapter>>()
        policyHeaderBids.forEach { peer ->
            // Create the adapter configuration from the provided network information.
            val platformName = peer.getTripartitePlatformName()
            val awAdapterConfig = AdapterAdConfiguration(
                context,
                peer,
                platformName,
                adRequest!!.adSize
            )

            val adapter = AdapterFactory.createBannerAdapter(awAdapterConfig)
            // If we were unable to create an ad adapter for a platform, then skip it.
            if (adapter != null) {
                adapterInfoMap[adapter] = AdapterInfo(
                    channelName = platformName,
                    isHbAd = true,
                    placementId = adRequest!!.sdk.adUnitId,
                    requestId =  adRequest!!.requestId,
                    price = peer.getPrice(),
                    rs = peer.getRs(),
                    bidPt = peer.getBidPass(),
                    thirdPartyPlacementId = peer.getTripartitePlatformPlacementId()
                )
                // Arguments are positional: config, adapter, timeout, then the load function.
                headBidAdapterList.add(
                    HeadBiddingStrategy.HeadBidderAdapters(
                        awAdapterConfig,
                        adapter,
                        peer.getTimeOut().toLong(),
                        ::loadAdViaAdapter,
                        mediationItems = adapterInfoMap
                    )
                )
            }
        }
        return headBidAdapterList
    }


    /**
     * Loads an ad from the given adapter with the passed in configuration.
     */
    private suspend fun loadAdViaAdapter(
        configuration: AdapterAdConfiguration,
        b:InMeBaseBannerAdapter
    ):Boolean = suspendCancellableCoroutine {  continuation ->
        val bannerAdListener = object : InMeBannerAdapterListener{
            // Reports the view of currentAdapter, whichever adapter that is, and does nothing
            // before a winner is chosen or when it has no view.
            override fun onAdExpanded() {
                currentAdapter?.let {
                    it.getBannerView()?.let { view ->
                        (listener as BannerListener).onBannerExpanded(view)
                    }
                }
            }

            override fun onAdCollapsed() {
                currentAdapter?.let {
                    it.getBannerView()?.let { view ->
                        (listener as BannerListener).onBannerCollapsed(view)
                    }
                }
            }

            // Resumes the suspended load with true; networkLatency, which held the start time set
            // below, becomes the elapsed load time, for example a start of 5000 and a now of 5350
            // give 350.
            override fun onLoadSuccess() {
                logMessage("load success")
                adapterInfoMap[b]?.adapterState = "loaded"
                adapterInfoMap[b]?.networkLatency = SystemClock.elapsedRealtime() - adapterInfoMap[b]?.networkLatency!!
                AdEventManager.trackAdEvent(adapterInfoMap[b],"networkFill")
                continuation.resume(true)
            }

            // Records the failed state and its error code, then resumes the load with false.
            override fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus) {
                logMessage("load failure Msg: ${errorCode.message}")
                adapterInfoMap[b]?.adapterState = "failed"
                adapterInfoMap[b]?.networkLatency = SystemClock.elapsedRealtime() - adapterInfoMap[b]?.networkLatency!!
                adapterInfoMap[b]?.errorCode = errorCode
                AdEventManager.trackAdEvent(adapterInfoMap[b],"networkNoFill")
                continuation.resume(false)
            }

            // Impression, click, display and dismiss events are forwarded only while some winner
            // is set.
            override fun onAdImpression() {
                currentAdapter?.let {
                    adapterInfoMap[b]?.apply {
                        this.renderLatency = SystemClock.elapsedRealtime() - adapterInfoMap[b]?.networkLatency!!
                    }
                    AdEventManager.trackAdEvent(adapterInfoMap[b],"impression")
                    listener.onAdImpression()
                }
            }

            override fun onAdClicked() {
                currentAdapter?.let {
                    // A click is tracked twice: as networkClick before the listener call and as
                    // click after it.
                    AdEventManager.trackAdEvent(adapterInfoMap[b],"networkClick")
                    listener.onAdClicked(hashMapOf())
                    AdEventManager.trackAdEvent(adapterInfoMap[b],"click")
                }
            }

            override fun onAdDisplayed() {
                currentAdapter?.let {
                    AdEventManager.trackAdEvent(adapterInfoMap[b],"networkDisplay")
                    listener.onAdDisplayed()
                }
            }

            override fun onAdDisplayFailed() {
                currentAdapter?.let {
                    AdEventManager.trackAdEvent(adapterInfoMap[b],"networkDisplayFailed")
                    listener.onAdDisplayFailed()
                }
            }

            override fun onAdDismissed() {
                currentAdapter?.let {
                    listener.onAdDismissed()
                }
            }

        }
        // Registration, loading state and start time are all set before b.load, so a callback that
        // arrives during load already finds them.
        listenerMap[b] = WeakReference(bannerAdListener)
        adapterInfoMap[b]?.adapterState = "loading"
        // networkLatency briefly holds a start timestamp; the load callbacks overwrite it with a
        // duration, and their !! throws if b has no entry.
        adapterInfoMap[b]?.networkLatency = SystemClock.elapsedRealtime()
        AdEventManager.trackAdEvent(adapterInfoMap[b],"networkLoad")
        b.load(configuration,bannerAdListener)
        logMessage("load started")
    }

    /**
     * Completes the auction with the current adapter and passes its banner view to the listener.
     */
    private fun completeAuction(waterfallWinnerInfo: AdapterInfo?) {
        try {
            // Does nothing without a winner. A missing AdapterInfo or a null start time throws and
            // is caught below.
            val adapter = currentAdapter ?: return
            // Update latency info of the winning adapter
            val adapterInfo = adapterInfoMap[adapter]!!
            // loadLatency is copied from the manager's own property of the same name.
            adapterInfo.apply {
                auctionLatency = SystemClock.elapsedRealtime() - requestStartTime!!
                loadLatency = this@AwBannerManager.loadLatency
            }
            // resolve win price for bidding item
            val bidPrice = strategy?.resolveBidPrice(adapter,adapterInfo,waterfallWinnerInfo)

            // set price of winner adapter
            winPrice =  if (adapterInfo.bidPt == AdConfigStore.PASS_ENABLED && bidPrice != null){
                (bidPrice * adapterInfo.rs).toInt()
            }else{
                // Example: a bidPrice of 200 with an rs of 0.5 gives 100 above; without pass
                // enabled, or without a bid price, the winner is reported at 0.
                0
            }
            if (adapterInfo.isHbAd) {
                // Head bidders receive the resolved price and that price minus one, for example
                // 200 and 199, or 0 and 0 when no price was resolved.
                adapter.notifyWinPrice(
                    bidPrice ?: 0,
                    if (bidPrice != null ) bidPrice - 1 else 0
                )
                // once win price resolve, we will notify loser if any bid item lose.
                strategy?.notifyWinLoseItems(adapter,bidPrice)
            }

            AdEventManager.trackAdEvent(adapterInfoMap[adapter],"adFill")
            // clean up adapters
            cancelAuction()
            // cancelAuction has already destroyed unloaded adapters and emptied listenerMap by
            // this point.
            clearAdapters()
            // The banner reaches onBannerShown only when the winner has a view; with none, the
            // method ends without any further callback.
            adapter.getBannerView()?.let {
                (listener as BannerListener).onBannerShown(it)
                return
            }
        } catch (e: Exception) {
            // Any exception, including the !! failures above, is logged and sent to CrashManager
            // instead of reaching the caller.
            logMessage(" SDK calling completeAuction got error!")
            CrashManager.fireCatchEvent(e)
        }
    }

    companion object {
        fun noOp() = Unit
    }

    /**
     * Tags every message with AWBannerManager at info level.
     */
    private fun logMessage(message: String){
        Logger.iLog("AWBannerManager",message)
    }
}
