/*
 * Runs one in-feed ad auction per request. It builds waterfall (passive) and header-bidding
 * adapters from the two platform lists, records each one in the shared adapterInfoMap, and hands
 * them to an AuctionStrategy. Every adapter load goes through loadAdViaAdapter, which suspends
 * until the adapter reports success or failure and updates that adapter's state, latency and
 * tracking events. Each finished bidder calls back into checkAuctionState, which waits for header
 * bidding to finish and then either completes the auction or reports no fill. completeAuction sets
 * the win price, notifies header bidders, releases the other adapters and tells the listener;
 * showAdView and reset then act on selectedAdapter.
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
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter
import com.quadatro.sdk.adapters.InMeInFeedAdapterListener
import com.quadatro.utils.Logger
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The listener must implement InFeedManagerListener, because completeAuction casts it to that type
 * to report a win.
 */
class InFeedAuctionManager(
    context: Context,
    listener: InFeedManagerListener
) : AdManagerBase(context, listener) {

    /**
     * Chosen by checkAuctionState and stays null until a bid or waterfall winner is found. Ad
     * callbacks reach the listener only while it is set, and getPrice, showAdView and reset all
     * act on it.
     */
    var selectedAdapter: InMeBaseInFeedAdapter? = null
    /**
     * Created anew for each auction in runAuctions and null before the first one, so every use
     * goes through a safe call.
     */
    private var auctionStrategy: AuctionStrategy<InMeBaseInFeedAdapter>? = null
    /**
     * Holds the load listener of each adapter started by loadAdViaAdapter; cancelAuction empties
     * it.
     */
    private var adapterListeners = mutableMapOf<InMeBaseInFeedAdapter, InMeInFeedAdapterListener>()

    interface InFeedManagerListener : AdManagerBase.AdManagerListener {

        // Called once completeAuction has picked an adapter and released the others; showAdView
        // can then render it.
        fun onAuctionWon()
    }

    override fun getPrice(): Int {
        // While an adapter is selected, the price is winPrice, which completeAuction sets to the
        // revenue share; otherwise the base class price is used.
        selectedAdapter?.let {
            return winPrice
        }
        return super.getPrice()
    }

    override fun getAdType(): AdType = AdType.InFeed


    override fun supportsBidding(): Boolean = true

    /**
     * 创建被动竞价适配器
     */
    private fun createPassiveBidders(
        pbPlatforms: List<TripartitePlatform>
    ): ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseInFeedAdapter>> {
        val passiveBidders = ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseInFeedAdapter>>()

        // 处理普通adapter
        for (platform in pbPlatforms) {
            val platformName = platform.tripartitePlatformName
            // adRequest is forced non-null here, and loadAds calls super.loadAds with the request
            // just before the bidders are built.
            val adapterConfig = AdapterAdConfiguration(
                context,
                platform,
                platformName,
                adRequest!!.adSize
            )

            // A null adapter from the factory is skipped, so that platform takes no part in the
            // auction.
            val adapter = AdapterFactory.createInFeedAdapter(adapterConfig)
            adapter?.let {
                // Keyed by adapter instance. The same map is passed as mediationItems, so the
                // strategy and the manager share one set of AdapterInfo entries; isHbAd false
                // marks a waterfall item.
                adapterInfoMap[it] = AdapterInfo(
                    channelName = platformName,
                    placementId = adRequest!!.sdk.adUnitId,
                    requestId = adRequest!!.requestId,
                    isHbAd = false,
                    price = platform.price,
                    thirdPartyPlacementId = platform.tripartitePlatformPlacementId,
                    rs = platform.rs,
                    bidPt = platform.bidPass
                )

                // Each bidder loads through loadAdViaAdapter and uses its platform's timeOut as
                // its timeout.
                val passiveBidder = WaterfallStrategy.PassiveBidderAdapters(
                    adapterConfig = adapterConfig,
                    adapter = it,
                    timeoutMs = platform.timeOut.toLong(),
                    loadAdMethod = ::loadAdViaAdapter,
                    mediationItems = adapterInfoMap
                )
                passiveBidders.add(passiveBidder)
            }
        }

        return passiveBidders
    }

    /**
     * 创建竞价适配器
     */
    private fun createHeaderBidders(
        hbPlatforms: List<TripartitePlatform>
    ): ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseInFeedAdapter>> {
        val headerBidders = ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseInFeedAdapter>>()

        // 处理普通adapter
        for (platform in hbPlatforms) {
            val platformName = platform.tripartitePlatformName
            val adapterConfig = AdapterAdConfiguration(
                context,
                platform,
                platformName,
                adRequest!!.adSize
            )

            val adapter = AdapterFactory.createInFeedAdapter(adapterConfig)
            adapter?.let {
                // Same record as for waterfall items except that isHbAd is true, which later makes
                // completeAuction send win-price notifications.
                adapterInfoMap[it] = AdapterInfo(
                    channelName = platformName,
                    placementId = adRequest!!.sdk.adUnitId,
                    requestId = adRequest!!.requestId,
                    isHbAd = true,
                    price = platform.price,
                    thirdPartyPlacementId = platform.tripartitePlatformPlacementId,
                    rs = platform.rs,
                    bidPt = platform.bidPass
                )

                val headerBidder = HeadBiddingStrategy.HeadBidderAdapters(
                    adapterConfig = adapterConfig,
                    adapter = it,
                    timeoutMs = platform.timeOut.toLong(),
                    loadAdMethod = ::loadAdViaAdapter,
                    mediationItems = adapterInfoMap
                )
                headerBidders.add(headerBidder)
            }
        }

        return headerBidders
    }

    /**
     * 加载广告实现
     */
    override suspend fun loadAds(
        adRequest: AdRequest,
        pbPlatforms: List<TripartitePlatform>,
        hbPlatforms: List<TripartitePlatform>,
        timeoutMs: Long
    ) {
        // The base call comes first, because the bidder builders below read adRequest and force it
        // non-null.
        super.loadAds(adRequest, pbPlatforms, hbPlatforms, timeoutMs)
        val passiveBidders = createPassiveBidders(pbPlatforms)
        val headerBidders = createHeaderBidders(hbPlatforms)

        // Both lists are empty when both platform lists were empty or the factory made no adapter
        // for any entry.
        if (passiveBidders.isEmpty() && headerBidders.isEmpty()) {

            // The request is finished before the listener gets the failure, and handleError
            // runs last.
            clearAdapters()
            listener.onAdLoadFailed(
                InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound()
            )

            handleError(
                InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound()
            )
        } else {
            // 唯一初始化 AuctionStrategy
            runAuctions(
                passiveBidders, headerBidders
            )
        }
    }


    /**
     * 执行拍卖逻辑
     */
    private suspend fun runAuctions(
        passiveBidders: ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseInFeedAdapter>>,
        headerBidders: ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseInFeedAdapter>>
    ) {
        // A new strategy replaces any earlier one, and both completion callbacks lead to
        // checkAuctionState.
        auctionStrategy =
            AuctionStrategy(headerBidders, passiveBidders, adapterInfoMap)

        logMessage("loadAdStrategy started")
        auctionStrategy!!.startAuction(
            ::hbAuctionComplete,
            ::pbAuctionComplete
        )
    }

    private fun hbAuctionComplete(headerBidder: HeadBiddingStrategy.HeadBidderAdapters<InMeBaseInFeedAdapter>) {
        logMessage("HB auction complete :${headerBidder.result}")
        checkAuctionState()
    }

    private fun pbAuctionComplete(pBidder: WaterfallStrategy.PassiveBidderAdapters<InMeBaseInFeedAdapter>) {
        logMessage("PB auction complete :${pBidder.result}")
        checkAuctionState()
    }

    /**
     * 检查状态选择可用物料
     */
    private fun checkAuctionState() {
        // A null result (no strategy) counts as finished; only an explicit false defers the
        // decision to a later callback.
        val isBidFinished = auctionStrategy?.isHeadBidFinished()

        logMessage("isBidFinished ${isBidFinished}")
        if (isBidFinished == false) {
            return
        }


        // The bid winner is stored first so that it can be compared with the waterfall winner
        // below.
        auctionStrategy?.findBidWinner()?.let {
            selectedAdapter = it
        }

        auctionStrategy?.findWaterfallWinner()?.let {
            logMessage("compare price using waterfall and bid ")
            val bidPrice = selectedAdapter?.adPrice
            // The bid is kept only when the waterfall price is strictly lower. Waterfall 50
            // against bid 80 gives -30, so the bid stays; 80 against 80 gives 0, so the waterfall
            // adapter wins. With no bid price, the waterfall adapter is taken.
            selectedAdapter = if (bidPrice != null && it.value.price
                    .minus(bidPrice) < 0
            ) {
                selectedAdapter
            } else {
                it.key
            }
            // The waterfall winner's info is passed even when the bid adapter was kept, so
            // resolveBidPrice can use it.
            completeAuction(it.value)
            return
        }


        // Reached only when there is no waterfall winner yet. Until every waterfall item is ready
        // nothing happens, and a later callback checks again.
        val isWaterfallAllFinished = auctionStrategy?.isAllPbItemsReady()

        logMessage("isWaterfallAllFinished = ${isWaterfallAllFinished}")
        if (isWaterfallAllFinished == true) {
            // All waterfall items are done without a winner. A bid winner completes the auction
            // with no waterfall info; otherwise the request ends as no fill.
            selectedAdapter?.let {
                logMessage("bid item win .")
                completeAuction(null)
            } ?: run {
                logMessage("no waterfall item can be used.")

                clearAdapters()
                listener.onAdLoadFailed(
                    InMeAdRequestStatus.AuctionNoFill
                )

                // The strategy is cancelled after the listener learns of the no-fill, and
                // handleError is called last.
                cancelAuction()
                handleError(InMeAdRequestStatus.AuctionNoFill)
            }
        }
    }


    /**
     * 拍卖成功 物料获取成功后
     */
    private fun completeAuction(waterfallWinner: AdapterInfo?) {
        // There is nothing to complete when no adapter is selected.
        val adapter = selectedAdapter ?: return

        var adInfo: AdapterInfo? = null
        var adPrice: Int? = 0
        var adRevenueShare = 0
        try {
            // A missing entry throws here, as does a null requestStartTime below. Either one ends
            // in the catch with no win reported.
            adInfo = adapterInfoMap[adapter]!!
            adInfo?.let {
                val loadComplete = SystemClock.elapsedRealtime()
                // Auction latency runs from requestStartTime to now, measured on the
                // elapsedRealtime clock.
                it.auctionLatency = loadComplete - requestStartTime!!
                it.loadLatency = loadLatency
                adPrice = auctionStrategy?.resolveBidPrice(
                    adapter,
                    it,
                    waterfallWinner
                )
                //Revenue需要根据rs计算出来
                if (it.bidPt == AdConfigStore.PASS_ENABLED && adPrice != null) {
                    // Revenue share is the price times rs, truncated: price 101 with rs 0.5 gives
                    // 50.5, stored as 50. When pass-through is not enabled it stays 0.
                    adRevenueShare = (adPrice!!.toDouble() * it.rs).toInt()
                }
            }

        } catch (e: Exception) {
            logMessage(" SDK calling completeAuction got error!")

            CrashManager.fireCatchEvent(e)
            return
        }

        try {

            // getPrice returns this value while selectedAdapter is set.
            winPrice = adRevenueShare


            if (adInfo?.isHbAd == true) {
                // The header-bid winner gets its price and a second value one lower, such as 100
                // and 99; a null price sends 0 for both.
                adapter.notifyWinPrice(
                    adPrice ?: 0,
                    adPrice?.minus(1) ?: 0
                )

                // Passes the winning adapter and its price to the strategy for its win/lose
                // notifications.
                auctionStrategy?.notifyWinLoseItems(adapter, adPrice)
            }
            AdEventManager.trackAdEvent(adInfo, "adFill")

            // Cancelling runs before clearAdapters and onAuctionWon, so adapters that never reached
            // "loaded" are released before the listener hears of the ad.
            cancelAuction()


            clearAdapters()
            (listener as InFeedManagerListener).onAuctionWon()
        } catch (e: Exception) {
            logMessage(" SDK calling completeAuction got error!")

            CrashManager.fireCatchEvent(e)
            return
        }
    }


    override fun reset() {
        // Destroys the chosen adapter and clears the price, so getPrice falls back to the base
        // class value.
        selectedAdapter?.let { adapter ->
            destroyAdapter(adapter)
        }
        selectedAdapter = null

        winPrice = 0

    }


    private fun logMessage(message: String) {
        Logger.iLog("AWInFeedManager", message)
    }

    override fun cancelAuction() {
        // Clears the load listeners, then destroys every waterfall and header-bid adapter whose
        // state is not "loaded", including those with no AdapterInfo entry. Loaded adapters, such
        // as the winner, are kept, and the strategy then cleans up.
        logMessage("Cancelling Passive Bidder flow")
        adapterListeners.clear()
        auctionStrategy?.let {
            it.mPbListOfItems.mapNotNull { item ->
                val adapterInfo = adapterInfoMap[item.adapter]
                if (adapterInfo?.adapterState == "loaded") {
                    null
                } else {
                    item
                }
            }?.forEach {
                destroyAdapter(it.adapter)
            }

            it.mHbListOfItems.mapNotNull { item ->
                val adapterInfo = adapterInfoMap[item.adapter]
                if (adapterInfo?.adapterState == "loaded") {
                    null
                } else {
                    item
                }
            }?.forEach {
                destroyAdapter(it.adapter)
            }

            it.cleanUp()
        }
    }


    /**
     * Wraps one adapter load in a suspending call that returns true on onLoadSuccess and false on
     * onLoadFailed. Both bidder kinds receive it as their loadAdMethod.
     */
    private suspend fun loadAdViaAdapter(adapterAdConfig:AdapterAdConfiguration,adapter: InMeBaseInFeedAdapter): Boolean =
        suspendCancellableCoroutine { continuation ->
            val inFeedListener = object : InMeInFeedAdapterListener {

                override fun onAdClicked() {

                    // Display callbacks reach the manager listener only while some adapter is
                    // selected (not necessarily this one), so events during the auction are
                    // dropped.
                    selectedAdapter?.let {

                        AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkClick")

                        val extras = HashMap<String, Any>()
                        // The click is tracked as networkClick before the listener call and as
                        // click after it; the extras passed are always empty.
                        listener.onAdClicked(
                            extras
                        )
                        AdEventManager.trackAdEvent(adapterInfoMap[adapter], "click")

                    }
                }

                override fun onAdDismissed() {
                    selectedAdapter?.let {
                        listener.onAdDismissed()
                    }
                }

                override fun onAdDisplayFailed() {
                    selectedAdapter?.let {
                        AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkDisplayFailed")

                        listener.onAdDisplayFailed()
                    }
                }

                override fun onAdDisplayed() {
                    // networkDisplay is tracked even when no adapter is selected, unlike the
                    // listener call below it.
                    AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkDisplay")
                    selectedAdapter?.let {
                        listener.onAdDisplayed()
                    }
                }

                override fun onAdImpression() {

                    selectedAdapter?.let {
                        //记录渲染时长
                        val renderComplete = SystemClock.elapsedRealtime()

                        adapterInfoMap[adapter]?.renderLatency =
                            renderComplete - adapterInfoMap[adapter]?.networkLatency!!


                        AdEventManager.trackAdEvent(adapterInfoMap[adapter], "impression")
                        listener.onAdImpression()
                    }
                }

                override fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus) {
                    logMessage("load failure")

                    // networkLatency held the load start time and is replaced by the elapsed
                    // duration; a start at 1000 and a failure at 1250 give 250.
                    adapterInfoMap[adapter]?.adapterState = "failed"
                    adapterInfoMap[adapter]?.networkLatency =
                        SystemClock.elapsedRealtime() - adapterInfoMap[adapter]?.networkLatency!!
                    adapterInfoMap[adapter]?.errorCode = errorCode

                    AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkNoFill")
                    // Resumes with false, so the strategy treats this bidder as failed.
                    continuation.resume(false)

                }

                override fun onLoadSuccess() {
                    logMessage("load success")

                    // The "loaded" state keeps this adapter from being destroyed by cancelAuction.
                    adapterInfoMap[adapter]?.adapterState = "loaded"
                    adapterInfoMap[adapter]?.networkLatency =
                        SystemClock.elapsedRealtime() - adapterInfoMap[adapter]?.networkLatency!!

                    AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkFill")
                    continuation.resume(true)

                }

            }
            // Kept in adapterListeners until cancelAuction clears the map.
            adapterListeners[adapter] = inFeedListener

            // State and start time are set before load, so a callback that fires at once still
            // finds them.
            adapterInfoMap[adapter]?.adapterState = "loading"
            adapterInfoMap[adapter]?.networkLatency = SystemClock.elapsedRealtime()
            AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkLoad")

            adapter.load(adapterAdConfig,inFeedListener)

            logMessage("load started")
        }

    fun showAdView(configuration: InMeAdViewConfiguration?) {
        // Does nothing when no adapter is selected; a null configuration passes a null parent
        // view.
        selectedAdapter?.showInFeedAdView(AdViewConfiguration(context, configuration?.parentView))
    }
}
