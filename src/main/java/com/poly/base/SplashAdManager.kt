/*
 * Runs a splash-ad auction across head-bidding (HB) and waterfall (PB) ad networks, keeps the one
 * winning adapter and forwards that adapter's display and click events. loadAds turns each
 * configured platform into an adapter and an AdapterInfo entry in adapterInfoMap, then hands both
 * groups to AuctionStrategy. Each group-completion callback leads to selectAuctionWinner, which
 * decides whether a winner can be picked yet. completeAuction records latency and price, tells
 * head bidders the outcome, destroys adapters that did not load and calls onAuctionWon, after
 * which showAd renders the winner. reset destroys the winner and zeroes winPrice, and getPrice
 * depends on whether a winner is held.
 */
package com.poly.base

import android.content.Context
import android.os.SystemClock
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeAdViewConfiguration
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.adapters.AdViewConfiguration
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.sdk.adapters.InMeSplashAdapterListener
import com.quadatro.utils.Logger
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SplashAdManager(context: Context, listener: SplashAdListener)
    : AdManagerBase(context, listener) {

    /**
     * Set by selectAuctionWinner and cleared by reset. While it is null, the adapter listeners
     * drop every click, dismiss, display and impression callback, and showAd does nothing.
     */
    var winnerAdapter: InMeBaseSplashAdapter? = null
    /**
     * Replaced by a new instance on each runAuction. While it is null, every strategy call in
     * selectAuctionWinner yields null and no winner is decided.
     */
    private var strategy: AuctionStrategy<InMeBaseSplashAdapter>? = null

    /**
     * Holds the listener passed to each adapter's load call, keyed by adapter. Entries are added
     * in loadAdViaAdapter.
     */
    private var adapterListeners: MutableMap<InMeBaseSplashAdapter, InMeSplashAdapterListener> =
        HashMap()

    /**
     * Adds onAuctionWon to the base listener; completeAuction calls it last, after the adapters
     * that did not load have been destroyed.
     */
    interface SplashAdListener :
        AdManagerBase.AdManagerListener {
        fun onAuctionWon()
    }

    override fun getAdType(): AdType = AdType.Splash

    override fun supportsBidding(): Boolean {
        return true
    }

    /**
     * Items that the factory cannot turn into an adapter are dropped while building, so an auction
     * starts only when at least one adapter exists in either group.
     */
    override suspend fun loadAds(
        adRequest: AdRequest,
        pbItems: List<TripartitePlatform>,
        hbItems: List<TripartitePlatform>,
        timeOut: Long
    ) {
        super.loadAds(adRequest, pbItems, hbItems, timeOut)
        val pbAdapters = buildPbAdapters(pbItems)
        val hbAdapters = buildHbAdapters(hbItems)

        // This happens with empty item lists or when the factory returned null for every item. The
        // request fails at once with AdapterNotFound, reported to both the listener and
        // handleError, and no strategy is created.
        if (pbAdapters.isEmpty() && hbAdapters.isEmpty()) {
            clearAdapters()
            listener.onAdLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
            handleError(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
            return
        }

        runAuction(pbAdapters, hbAdapters)
    }


    override fun reset() {
        // Destroys the shown or kept winner; winPrice goes back to 0 so getPrice falls back to the
        // base price.
        winnerAdapter?.let {
            destroyAdapter(it)
        }
        winnerAdapter = null
        winPrice = 0
    }

    /**
     * With no winner, meaning before an auction is won or after reset, the base price is used.
     * With a winner, winPrice is returned even when it is 0 because the second-price rule did not
     * apply.
     */
    override fun getPrice(): Int {
        return if (winnerAdapter != null) {
            winPrice
        } else {
            super.getPrice()
        }
    }

    private suspend fun runAuction(
            pbAdapters: ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseSplashAdapter>>,
            hbAdapters: ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseSplashAdapter>>){
        // The strategy receives adapterInfoMap, the same map the adapter listeners update with
        // adapterState and latencies.
        strategy = AuctionStrategy(hbAdapters, pbAdapters, adapterInfoMap)

        log("loadAdStrategy started")
        // Both completion callbacks lead to selectAuctionWinner, so the winner is reconsidered
        // whichever group reports first.
        strategy!!.startAuction(
                ::hbAuctionComplete,
                ::pbAuctionComplete
        )
    }

    private fun pbAuctionComplete(pbAdapter: WaterfallStrategy.PassiveBidderAdapters<InMeBaseSplashAdapter>) {
        log("PB auction complete :${pbAdapter.result}")
        selectAuctionWinner()
    }

    private fun hbAuctionComplete(hbAdapter: HeadBiddingStrategy.HeadBidderAdapters<InMeBaseSplashAdapter>) {
        log("HB auction complete :${hbAdapter.result}")
        selectAuctionWinner()
    }


    private fun selectAuctionWinner() {
        val isBidFinished = strategy?.isHeadBidFinished()
        log("isBidFinished $isBidFinished")
        // Only an explicit false waits for head bidding; a null strategy gives null and falls
        // through.
        if (isBidFinished == false) {
            return
        }
        //获取bid中winner
        strategy?.findBidWinner()?.let {
            winnerAdapter = it
            log("auction winner get from bid group.")
        }

        // A waterfall winner replaces the bid winner when its price is equal or higher. For
        // example, bid 50 against waterfall 50 picks the waterfall, and 49 keeps the bid.
        strategy?.findWaterfallWinner()?.let {
            log("compare price using waterfall and bid ")
            val nowPrice = winnerAdapter?.adPrice
            log("nowPrice = $nowPrice watefallprice =${it.value.price}")
            // With no bid winner, nowPrice is null and the waterfall adapter wins outright.
            winnerAdapter = if (nowPrice != null) {
                if (it.value.price - nowPrice < 0) { //最新传入的ecpm小于当前的ecpm，则赢家不改变
                    log("auction winner still from bid group.")
                    winnerAdapter
                } else {
                    log("auction winner get from waterfall group.")
                    it.key
                }
            } else {
                log("auction winner get from waterfall group.")
                it.key
            }
            // The waterfall entry's AdapterInfo is passed as secondWinner whichever side won. The
            // return skips the all-finished check below.
            completeAuction(it.value)
            return
        }
        // This point is reached only when there is no waterfall winner. The auction ends only once
        // every PB item is ready; otherwise a later callback tries again.
        val isWaterfallFinished = strategy?.isAllPbItemsReady()

        log("isWaterfallAllFinished = $isWaterfallFinished")
        if (isWaterfallFinished == true) {
            if (winnerAdapter != null) {
                log("item win .")
                // A bid winner with no waterfall winner completes with no second-place
                // AdapterInfo.
                completeAuction(null)
            } else {
                log("no winner in auction.")
                // The no-fill path matches the empty-adapter path in loadAds and adds
                // cancelAuction, so every adapter not in the loaded state is destroyed.
                clearAdapters()
                listener.onAdLoadFailed(InMeAdRequestStatus.AuctionNoFill)
                cancelAuction()
                handleError(InMeAdRequestStatus.AuctionNoFill)
            }
        }
    }

// 完成拍卖
    private fun completeAuction(secondWinner: AdapterInfo?) {
        // Any exception in this block is logged and sent to CrashManager, including from the !!
        // checks and the listener cast. The listener then gets neither onAuctionWon nor a failure
        // callback.
        try {
            // With no winner the method returns without any callback.
            val winner = winnerAdapter ?: return

            // buildPbAdapters and buildHbAdapters register an entry for every adapter they create;
            // a missing entry throws at the !! below.
            val adapterInfo = adapterInfoMap[winner]
            log("auctionWinner's adapterInfo:$adapterInfo")

            val currentTime = SystemClock.elapsedRealtime()

            // Throws when requestStartTime was never set; the catch below only logs and reports it, so
            // onAuctionWon is skipped.
            adapterInfo!!.auctionLatency = currentTime - requestStartTime!!
            adapterInfo.loadLatency = loadLatency

            // secondWinPrice may be null, and each use below falls back when it is.
            val secondWinPrice = strategy?.resolveBidPrice(
                    winner,
                    adapterInfo,
                    secondWinner
            )

            log("secondWinPrice $secondWinPrice")
            // Only used when bidPt is 1 and a second price exists. For example, 100 with
            // rs 0.7 gives 70; toInt drops any fraction.
            winPrice = if (adapterInfo.bidPt == AdConfigStore.PASS_ENABLED && secondWinPrice != null)
                (secondWinPrice * adapterInfo.rs).toInt()
            else 0

            log("mWinAuctionPrice $winPrice")
            // Only head-bidding winners are notified. They get secondWinPrice and one less, for
            // example 80 gives (80, 79); with no second price both values are 0.
            // notifyWinLoseItems receives the winner and the same possibly-null price.
            if (adapterInfo.isHbAd) {
                winner.notifyWinPrice(
                        secondWinPrice ?: 0,
                        if (secondWinPrice != null) secondWinPrice - 1 else 0
                )

                strategy?.notifyWinLoseItems(winner, secondWinPrice)
            }
            // adFill is tracked for the winner before any adapter is destroyed.
            AdEventManager.trackAdEvent(adapterInfo, "adFill")
            // This must run before clearAdapters. cancelAuction destroys every adapter not in
            // the "loaded" state, so the loaded winner survives while failed and still-loading
            // adapters are released.
            cancelAuction()
            clearAdapters()
            (listener as SplashAdListener).onAuctionWon()
        } catch (e: Exception) {
            log(" SDK calling completeAuction got error! ${e.message}")
            CrashManager.fireCatchEvent(e)
        }
    }

    /**
     * A null from AdapterFactory skips that item silently, so the result can be shorter than
     * pbItems. adRequest must be non-null here, or the !! throws.
     */
    private fun buildPbAdapters(pbItems: List<TripartitePlatform>): ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseSplashAdapter>>{
        val passiveBidderAdapters = ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseSplashAdapter>>()
        //实例化adapter
        pbItems.forEach {
            val adNetworkName = it.tripartitePlatformName
            val adapterAdConfiguration = AdapterAdConfiguration(
                    context,
                    it,
                    adNetworkName,
                    adRequest!!.adSize
            )
            val adapter = AdapterFactory.createSplashAdapter(adapterAdConfiguration)
            if (adapter != null) {
                // This entry is read by the strategy, the listeners and completeAuction. isHbAd
                // false makes completeAuction skip notifyWinPrice for a waterfall winner.
                adapterInfoMap[adapter] = AdapterInfo(
                    channelName = adNetworkName,
                    placementId = adRequest!!.sdk.adUnitId,
                    requestId = adRequest!!.requestId,
                    isHbAd = false,
                    price = it.price,
                    thirdPartyPlacementId = it.tripartitePlatformPlacementId,
                    rs = it.rs,
                    bidPt = it.bidPass
                )
                // The per-item timeout is converted to Long for the wrapper, and loadAdViaAdapter
                // is handed over as the function that performs the load.
                val timeOut = it.timeOut.toLong()
                passiveBidderAdapters.add(
                        WaterfallStrategy.PassiveBidderAdapters(
                                adapterAdConfiguration,
                                adapter,
                                timeOut,
                                ::loadAdViaAdapter,
                                adapterInfoMap
                        )
                )
            }
        }
        return passiveBidderAdapters
    }

    /**
     * Built the same way as buildPbAdapters, except entries are marked isHbAd true and wrapped as
     * HeadBidderAdapters.
     */
    private fun buildHbAdapters(hbItems: List<TripartitePlatform>): ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseSplashAdapter>> {
        val headBidderAdapters = ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseSplashAdapter>>()

        //实例化adapter
        hbItems.forEach {
            val adNetworkName = it.tripartitePlatformName
            val adapterAdConfiguration = AdapterAdConfiguration(
                    context,
                    it,
                    adNetworkName,
                    adRequest!!.adSize
            )
            val adapter = AdapterFactory.createSplashAdapter(adapterAdConfiguration)
            if (adapter != null) {
                adapterInfoMap[adapter] = AdapterInfo(
                    channelName = adNetworkName,
                    placementId = adRequest!!.sdk.adUnitId,
                    requestId = adRequest!!.requestId,
                    isHbAd = true,
                    price = it.price,
                    thirdPartyPlacementId = it.tripartitePlatformPlacementId,
                        rs = it.rs,
                        bidPt = it.bidPass
                )
                val timeOut = it.timeOut.toLong()
                headBidderAdapters.add(
                        HeadBiddingStrategy.HeadBidderAdapters(
                                adapterAdConfiguration,
                                adapter,
                                timeOut,
                                ::loadAdViaAdapter,
                                adapterInfoMap
                        )
                )
            }
        }
        return headBidderAdapters
    }

    /**
     * Suspends until the adapter calls onLoadSuccess (resumes with true) or onLoadFailed (resumes
     * with false). The same listener object also handles the adapter's display and click
     * callbacks, which are forwarded only while winnerAdapter is set.
     */
    private suspend fun loadAdViaAdapter(configuration: AdapterAdConfiguration,
                                          adapter: InMeBaseSplashAdapter) = suspendCancellableCoroutine<Boolean> {
        cont ->
        val listener = object : InMeSplashAdapterListener {

            // networkClick and click are tracked before and after the outward callback, which gets
            // an empty map as click data.
            override fun onAdClicked() {
                log("onAdClicked")
                if (winnerAdapter == null) {
                    return
                }
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkClick")
                this@SplashAdManager.listener.onAdClicked(HashMap())
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "click")
            }

            override fun onAdDismissed() {
                log("onAdDismissed")
                if (winnerAdapter == null) {
                    return
                }
                this@SplashAdManager.listener.onAdDismissed()
            }

            override fun onAdDisplayFailed() {
                if (winnerAdapter == null) {
                    return
                }
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkDisplayFailed")
                this@SplashAdManager.listener.onAdDisplayFailed()
            }

            override fun onAdDisplayed() {
                log("onAdDisplayed $adapter")
                if (winnerAdapter == null) {
                    return
                }
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkDisplay")
                this@SplashAdManager.listener.onAdDisplayed()
            }

            override fun onAdImpression() {
                log("onAdImpression $adapter")
                if (winnerAdapter == null) {
                    return
                }
                //计算渲染时间
                adapterInfoMap[adapter]?.let {
                    val currentTime = SystemClock.elapsedRealtime()
                    it.renderLatency =
                            currentTime -
                            adapterInfoMap[adapter]?.networkLatency!!
                }
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "impression")
                this@SplashAdManager.listener.onAdImpression()
            }

            override fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus) {
                log("load failure ${adapter.javaClass.simpleName} isHbAd = ${adapterInfoMap[adapter]?.isHbAd}")

                // networkLatency held the start timestamp set before load and is replaced by the
                // elapsed time. For example, a start at 5000 and a failure at 5400 gives 400.
                adapterInfoMap[adapter]?.adapterState = "failed"
                adapterInfoMap[adapter]?.let {
                    val currentTime = SystemClock.elapsedRealtime()
                    it.networkLatency = currentTime - adapterInfoMap[adapter]?.networkLatency!!
                }

                // The error code is stored on the AdapterInfo before networkNoFill is tracked, so
                // the tracked event can carry it.
                adapterInfoMap[adapter]?.errorCode = errorCode
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkNoFill")
                cont.resume(false)
            }

            override fun onLoadSuccess() {
                log("load success $adapter ${adapterInfoMap[adapter]?.channelName} isHbAd = ${adapterInfoMap[adapter]?.isHbAd}")

                // The loaded state is what keeps this adapter from being destroyed in
                // cancelAuction. The latency is computed the same way as on failure.
                adapterInfoMap[adapter]?.adapterState = "loaded"
                adapterInfoMap[adapter]?.let {
                    val currentTime = SystemClock.elapsedRealtime()
                    it.networkLatency = currentTime - adapterInfoMap[adapter]?.networkLatency!!
                }
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkFill")
                cont.resume(true)
            }
        }
        // The listener is kept in adapterListeners until cancelAuction clears the map.
        adapterListeners[adapter] = listener
        // State and start timestamp are written before load is called, so a callback that fires
        // inside load already finds them.
        adapterInfoMap[adapter]?.adapterState = "loading"
        adapterInfoMap[adapter]?.networkLatency = SystemClock.elapsedRealtime()
        AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkLoad")
        log("loadAdViaAdapter (isHbAd:${adapterInfoMap[adapter]?.isHbAd}):${adapter.javaClass.simpleName} load start")
        adapter.load(configuration, listener)
    }

    /**
     * Called from completeAuction and from the no-fill path in selectAuctionWinner. Both lists are
     * filtered the same way, and an adapter with no AdapterInfo entry counts as not loaded and is
     * destroyed.
     */
    override fun cancelAuction() {
        log("Cancelling Passive Bidder flow")
        adapterListeners.clear()
        strategy?.apply {
            val unusedHbAdapters = mHbListOfItems
                    ?.filterNot {
                        adapterInfoMap[it.adapter]?.adapterState == "loaded"
                    }
            unusedHbAdapters?.forEach {
                destroyAdapter(it.adapter)
            }
        }
        strategy?.apply {
            val unusedPbAdapters =  mPbListOfItems
                    ?.filterNot {
                        adapterInfoMap[it.adapter]?.adapterState == "loaded"
                    }
            unusedPbAdapters?.forEach {
                destroyAdapter(it.adapter)
            }
        }
        // cleanUp runs only after both of the strategy's lists have been read and filtered.
        strategy?.cleanUp()
    }

    /**
     * With no winner this does nothing. A null configuration passes a null parent view to the
     * adapter.
     */
    fun showAd(inMeAdViewConfiguration: InMeAdViewConfiguration?) {
        winnerAdapter?.showSplashAdView(
                AdViewConfiguration(context, inMeAdViewConfiguration?.parentView)
        )
    }

    private fun log(message: String) {
        Logger.iLog("AWSplashManager", message)
    }
}
