/*
 * Runs one rewarded-video load as an auction between header-bidding and waterfall networks, then
 * exposes the winner for showing. loadAds turns each config with a placement id into an adapter
 * plus an AdapterInfo entry in the shared adapterInfoMap and wraps them for AuctionStrategy. Each
 * wrapper loads through loadAdViaAdapter, which suspends until the network reports fill or no
 * fill. AuctionStrategy calls back into hbAuctionComplete and pbAuctionComplete, which both re-run
 * checkAuctionResult to pick a winner into currentAdapter. completeAuction then sets winPrice,
 * destroys adapters that did not load and reports onAuctionWon; showAd and the display callbacks
 * act only once currentAdapter is set.
 */
package com.poly.base

import android.content.Context
import android.os.SystemClock
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter
import com.quadatro.sdk.adapters.InMeRewardedAdapterListener
import com.quadatro.utils.Logger
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class PostBidRewardedManager(context: Context, listener: PostBidListener) :
    AdManagerBase(context, listener) {
    companion object {
        @JvmStatic
        fun noOp() {}
    }

    /**
     * Holds the auction winner, chosen in checkAuctionResult or given through setCurrentAdapter.
     * While it is null, getPrice falls back to the base price, isReady is false, showAd does
     * nothing and every display, click and reward callback is dropped.
     */
    private var currentAdapter: InMeBaseRewardedAdapter? = null
    /**
     * Created anew by each startPostBidFlow; cancelAuction and checkAuctionResult read its item
     * lists and winners through it.
     */
    private var auction: AuctionStrategy<InMeBaseRewardedAdapter>? = null
    /**
     * Keeps one listener per adapter that has started loading, held weakly; cancelAuction empties
     * it.
     */
    var adapterListeners: MutableMap<InMeBaseRewardedAdapter, WeakReference<InMeRewardedAdapterListener>> =
        HashMap()

    override fun getAdType(): AdType = AdType.RewardedVideo

    override fun getPrice(): Int {
            return if (currentAdapter != null) winPrice else super.getPrice()
        }

    override fun isReady(): Boolean = currentAdapter?.isReady() ?: false

    fun showAd() {
        if (currentAdapter != null) {
            currentAdapter!!.show()
        }
    }

    /**
     * Builds the header-bidding side. Configs that are null or lack a placement id are dropped
     * first, and a config for which AdapterFactory returns no adapter is skipped without an error,
     * so the result can be shorter than the input or empty. Each kept adapter gets an AdapterInfo
     * in adapterInfoMap with isHbAd true, keyed by the adapter object, and is wrapped with its own
     * timeout and loadAdViaAdapter as its load function. It throws if adRequest is null; loadAds
     * calls it after the base loadAds.
     */
    private fun buildHbAdapters(hbConfigs: List<TripartitePlatform>): ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseRewardedAdapter>> {
        val headBiddingAdapters = arrayListOf<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseRewardedAdapter>>()
        val filterHbConfigs = ArrayList<TripartitePlatform>()
        for (hbConfig in hbConfigs) {
            // A null entry makes the let yield null, which is not equal to true, so it is filtered
            // out along with entries that have no placement id.
            if (hbConfig?.let { it.tripartitePlatformPlacementId != null } == true) {
                filterHbConfigs.add(hbConfig)
            }
        }
        for (hbConfig in filterHbConfigs) {
            val networkName = hbConfig.tripartitePlatformName
            var adapterAdConfiguration = AdapterAdConfiguration(context,hbConfig, networkName,adRequest!!.adSize)
            val adapter = AdapterFactory.createRewardedAdapter(adapterAdConfiguration)

            if (adapter != null) {
                adapterInfoMap[adapter] = AdapterInfo(
                    networkName,
                    adRequest!!.sdk.adUnitId,
                    requestId = adRequest!!.requestId,
                    price = hbConfig.price,
                    thirdPartyPlacementId = hbConfig.tripartitePlatformPlacementId,
                    rs = hbConfig.rs,
                    bidPt = hbConfig.bidPass,
                    isHbAd = true
                )
                val timeout = hbConfig.timeOut.toLong()
                val hbAdapterConfig: HeadBiddingStrategy.HeadBidderAdapters<InMeBaseRewardedAdapter> =
                    HeadBiddingStrategy.HeadBidderAdapters(
                        adapterAdConfiguration,
                        adapter,
                        timeout,
                        this::loadAdViaAdapter,
                        adapterInfoMap
                    )
                headBiddingAdapters.add(hbAdapterConfig)
            }
        }
        return headBiddingAdapters
    }
    /**
     * Same steps as buildHbAdapters for the waterfall side, except that each AdapterInfo has
     * isHbAd false and the wrapper is a WaterfallStrategy item. The isHbAd flag later decides
     * whether the winner is told its win price.
     */
    private fun buildPbAdapters(pbConfigs: List<TripartitePlatform>): ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseRewardedAdapter>> {
        val passiveBiddingAdapters = arrayListOf<WaterfallStrategy.PassiveBidderAdapters<InMeBaseRewardedAdapter>>()
        val filterPbConfigs = ArrayList<TripartitePlatform>()
        for (pbConfig in pbConfigs) {
            if (pbConfig?.let { it.tripartitePlatformPlacementId != null } == true) {
                filterPbConfigs.add(pbConfig)
            }
        }
        for (pbConfig in filterPbConfigs) {
            val networkName = pbConfig.tripartitePlatformName
            val adapterAdConfiguration = AdapterAdConfiguration(context, pbConfig, networkName, adRequest!!.adSize)
            val adapter = AdapterFactory.createRewardedAdapter(adapterAdConfiguration)
            if (adapter != null) {
                adapterInfoMap[adapter] = AdapterInfo(
                    networkName,
                    adRequest!!.sdk.adUnitId,
                    requestId = adRequest!!.requestId,
                    price = pbConfig.price,
                    thirdPartyPlacementId = pbConfig.tripartitePlatformPlacementId,
                    rs = pbConfig.rs,
                    bidPt = pbConfig.bidPass,
                    isHbAd = false
                )
                val timeout = pbConfig.timeOut.toLong()
                val pbAdapterConfig: WaterfallStrategy.PassiveBidderAdapters<InMeBaseRewardedAdapter> = WaterfallStrategy.PassiveBidderAdapters(
                    adapterAdConfiguration,
                    adapter,
                    timeout,
                    this::loadAdViaAdapter,
                    adapterInfoMap
                )
                passiveBiddingAdapters.add(pbAdapterConfig)
            }
        }
        return passiveBiddingAdapters
    }
    fun setCurrentAdapter(currentAdapter: InMeBaseRewardedAdapter?) {
        this.currentAdapter = currentAdapter
    }

    /**
     * The base loadAds runs first, before the builders read adRequest. Waterfall adapters are
     * built before header-bidding ones, and both enter adapterInfoMap. When both lists come out
     * empty, no auction starts: adapters are cleared and the failure goes to the listener and to
     * handleError as AdapterNotFound.
     */
    override suspend fun loadAds(adRequest: AdRequest, pbConfigs: List<TripartitePlatform>, hbConfigs: List<TripartitePlatform>, timeoutMs: Long) {
        super.loadAds(adRequest, pbConfigs, hbConfigs, timeoutMs)
        val pbAdapters = buildPbAdapters(pbConfigs)
        val hbAdapters = buildHbAdapters(hbConfigs)
        if (pbAdapters.isEmpty() && hbAdapters.isEmpty()) {
            clearAdapters()
            listener.onAdLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
            handleError(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
            return
        }
        startPostBidFlow(hbAdapters, pbAdapters)
    }


    /**
     * Bridges the callback load API to a suspend call. It returns true on onLoadSuccess and false
     * on onLoadFailed, and stays suspended until one of them fires. The same listener object later
     * delivers show-time events, which are forwarded only while some currentAdapter is set.
     */
    private suspend fun loadAdViaAdapter(
        adapterConfig: AdapterAdConfiguration,
        adapter: InMeBaseRewardedAdapter
    ) = suspendCancellableCoroutine<Boolean> { continuation ->
        val adListener = object: InMeRewardedAdapterListener {
            // Tracks the click as both networkClick and click around the forwarded onAdClicked,
            // which receives an empty map.
            override fun onAdClicked() {
                if (currentAdapter != null) {
                    val extra = HashMap<String, Any>()
                    AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkClick")
                    listener.onAdClicked(extra)
                    AdEventManager.trackAdEvent(adapterInfoMap[adapter], "click")
                }
            }
            override fun onAdDismissed() {
                if (currentAdapter != null) {
                    listener.onAdDismissed()
                }
            }

            override fun onAdDisplayFailed() {
                if (currentAdapter != null) {
                    AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkDisplayFailed")
                    listener.onAdDisplayFailed()
                }
            }

            override fun onAdDisplayed() {
                if (currentAdapter != null) {
                    AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkDisplay")
                    listener.onAdDisplayed()
                }
            }

            override fun onAdImpression() {
                if (currentAdapter != null) {
                    val info = adapterInfoMap[adapter]
                    if (info != null) {
                        info.renderLatency = SystemClock.elapsedRealtime() - adapterInfoMap[adapter]?.networkLatency!!
                    }
                    AdEventManager.trackAdEvent(adapterInfoMap[adapter], "impression")
                    listener.onAdImpression()
                }
            }

            // Marks the adapter failed, so cancelAuction will destroy it, since only loaded
            // adapters are kept. The error code is stored on its AdapterInfo.
            override fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus) {
                logBiddingEvent("load failure ${adapter.javaClass.simpleName} isHbAd = ${adapterInfoMap[adapter]?.isHbAd}")
                adapterInfoMap[adapter]?.adapterState = "failed"
                val info = adapterInfoMap[adapter]
                if (info != null) {
                    // networkLatency held the load start time; subtracting turns it into the load
                    // duration. For example, a start at 10,000 ms and a callback at 10,750 ms give
                    // 750.
                    info.networkLatency = SystemClock.elapsedRealtime() - adapterInfoMap[adapter]?.networkLatency!!
                }
                adapterInfoMap[adapter]?.errorCode = errorCode
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkNoFill")
                continuation.resume(false)
            }

            // The loaded state is what spares this adapter from destruction in cancelAuction.
            override fun onLoadSuccess() {
                logBiddingEvent("load success $adapter isHbAd = ${adapterInfoMap[adapter]?.isHbAd}")
                adapterInfoMap[adapter]?.adapterState = "loaded"
                val info = adapterInfoMap[adapter]
                if (info != null) {
                    info.networkLatency = SystemClock.elapsedRealtime() - adapterInfoMap[adapter]?.networkLatency!!
                }
                AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkFill")
                continuation.resume(true)
            }


            // Forwards the network's reward map unchanged.
            override fun onRewardsUnlocked(rewards: MutableMap<Any, Any>?) {
                if (currentAdapter != null) {
                    (listener as PostBidListener).onRewardsUnlocked(rewards)
                }
            }

        }
        // These steps run before adapter.load so that a callback fired during load already finds
        // the loading state and a start time to subtract from.
        adapterListeners[adapter] = WeakReference<InMeRewardedAdapterListener>(adListener)
        adapterInfoMap[adapter]?.adapterState = "loading"
        // holds the load start time until the load finishes, then the load latency
        adapterInfoMap[adapter]?.networkLatency = SystemClock.elapsedRealtime()
        AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkLoad")
        adapter.load(adapterConfig, adListener)
        logBiddingEvent("load started")
    }

    /**
     * AuctionStrategy receives both groups and the two completion hooks, which it calls back as
     * items finish.
     */
    private suspend fun startPostBidFlow(
        hbItems: ArrayList<HeadBiddingStrategy.HeadBidderAdapters<InMeBaseRewardedAdapter>>,
        pbItems: ArrayList<WaterfallStrategy.PassiveBidderAdapters<InMeBaseRewardedAdapter>>
    ) {
        auction = AuctionStrategy(hbItems, pbItems, adapterInfoMap)
        logBiddingEvent("PostBidFlow started")
        auction!!.startAuction(this::hbAuctionComplete, this::pbAuctionComplete)
    }

    private fun logBiddingEvent(event: String) {
        Logger.iLog("AWRewardedManager PosBidFlow", event)
    }

    /**
     * Destroys and forgets the winner and zeroes winPrice, so getPrice reverts to the base price.
     */
    override fun reset() {
        currentAdapter?.let {
            destroyAdapter(it)
        }
        currentAdapter = null
        winPrice = 0
    }

    /**
     * Adapters in the loaded state survive, so a loaded winner is kept for showing; every other
     * head-bidding or waterfall adapter is destroyed before the strategy is cleaned up. Clearing
     * adapterListeners first drops this manager's references to the per-adapter listeners.
     */
    override fun cancelAuction() {
        logBiddingEvent("Cancelling Passive Bidder flow")
        adapterListeners.clear()
        auction?.mPbListOfItems?.let { pbItems ->
            pbItems.filter {
                adapterInfoMap[it.adapter]?.adapterState != "loaded"
            } .forEach {
                destroyAdapter(it.adapter)
            }
        }
        auction?.mHbListOfItems?.let {  hbItems ->
            hbItems.filter {
                adapterInfoMap[it.adapter]?.adapterState != "loaded"
            } .forEach {
                destroyAdapter(it.adapter)
            }
        }
        auction?.cleanUp()
    }

    /**
     * Both completion hooks ignore which item finished and re-evaluate the whole auction.
     */
    private fun hbAuctionComplete(hbAdapter: HeadBiddingStrategy.HeadBidderAdapters<InMeBaseRewardedAdapter>) {
        logBiddingEvent("HB auction complete :${hbAdapter.result}")
        checkAuctionResult()
    }

    private fun pbAuctionComplete(pbAdapter: WaterfallStrategy.PassiveBidderAdapters<InMeBaseRewardedAdapter>) {
        logBiddingEvent("PB auction complete :${pbAdapter.result}")
        checkAuctionResult()
    }

    /**
     * Runs after every finished item, so it may run many times per auction. It waits until head
     * bidding is done; a missing auction gives null, which passes that check. A bid winner is
     * taken first, then a waterfall winner competes with it by price and ends the auction at once.
     * With no waterfall winner, it waits for all waterfall items, then completes with the bid
     * winner or fails with AuctionNoFill.
     */
    private fun checkAuctionResult() {
        val isBidFinished = auction?.isHeadBidFinished()
        logBiddingEvent("isBidFinished $isBidFinished")
        if (isBidFinished == false) {
            return
        }

        auction?.findBidWinner()?.let {
            currentAdapter = it
        }

        auction?.findWaterfallWinner()?.let {
            logBiddingEvent("compare price using waterfall and bid ")
            val nowPrice = currentAdapter?.adPrice
            logBiddingEvent("nowPrice = $nowPrice watefallprice =${it.value.price}")
            // Ties go to the waterfall: a bid winner with adPrice 50 loses to a waterfall price of
            // 50 but keeps the win against 49. With no bid winner, nowPrice is null and the
            // waterfall item wins outright.
            currentAdapter = if (nowPrice == null || it.value.price - nowPrice >= 0) {
                logBiddingEvent("auction winner get from waterfall group.")
                it.key
            } else {
                logBiddingEvent("auction winner still from bid group.")
                currentAdapter
            }
            completeAuction(it.value)
            return
        }

        val isWaterfallAllFinished = auction?.isAllPbItemsReady()
        logBiddingEvent("isWaterfallAllFinished = $isWaterfallAllFinished")
        if (isWaterfallAllFinished == true) {
                if (currentAdapter != null) {
                    logBiddingEvent("item win .")
                    completeAuction(null)
                } else {
                    logBiddingEvent("no winner in auction.")
                    cancelAuction()
                    clearAdapters()
                    listener.onAdLoadFailed(InMeAdRequestStatus.AuctionNoFill)
                    handleError(InMeAdRequestStatus.AuctionNoFill)
                }
        }
    }

    /**
     * Does nothing without a winner. The info lookup and requestStartTime use !!, so a missing
     * entry throws. Any exception is reported through CrashManager, and onAuctionWon is then not
     * called. auctionLatency is measured from the request start to now.
     */
    private fun completeAuction(
        waterfallWinner: AdapterInfo?
    ) {
        if (currentAdapter == null)
            return

        var secondWinPrice: Int?
        val winInfo: AdapterInfo
        try {
            var winPrice = 0
            winInfo = adapterInfoMap[currentAdapter!!]!!
            winInfo.auctionLatency =
                SystemClock.elapsedRealtime() - requestStartTime!!
            winInfo.loadLatency = loadLatency
            // waterfallWinner is null only on the path where no waterfall winner was found and the
            // bid winner stands alone.
            secondWinPrice = auction?.resolveBidPrice(currentAdapter!!, winInfo, waterfallWinner)
            logBiddingEvent("secondWinPrice $secondWinPrice")
            // The win price is nonzero only when bidPt is 1 and a second price was resolved. It
            // is the second price scaled by rs and truncated, so 100 and 0.85 give 85.
            if(winInfo.bidPt == AdConfigStore.PASS_ENABLED &&  secondWinPrice != null){
                winPrice = (secondWinPrice * winInfo.rs).toInt()
            }else{
                winPrice = 0
            }
            this.winPrice = winPrice
            logBiddingEvent("mWinAuctionPrice $winPrice")
            if (winInfo.isHbAd) {
                // Only a head-bidding winner is notified: with a second price of 100 it gets 100
                // and 99, and without one it gets 0 and 0. The strategy then notifies the winning
                // and losing items.
                currentAdapter?.notifyWinPrice(
                    secondWinPrice ?: 0,
                    secondWinPrice?.minus(1) ?: 0
                )
                auction?.notifyWinLoseItems(currentAdapter!!, secondWinPrice)
            }
            AdEventManager.trackAdEvent(winInfo, "adFill")
            // Adapters that did not load are torn down before the listener hears of the win; the
            // winner stays in currentAdapter for showAd.
            cancelAuction()
            clearAdapters()
            (listener as PostBidListener).onAuctionWon()
        } catch (e: Exception) {
            logBiddingEvent(" SDK calling completeAuction got error!")
            CrashManager.fireCatchEvent(e)
        }
    }

    /**
     * Adds the auction-won and reward events; this manager casts its listener to this type when
     * delivering them.
     */
    interface PostBidListener : AdManagerListener {
        fun onAuctionWon()

        fun onRewardsUnlocked(rewards: Map<Any, Any>?)
    }
}
