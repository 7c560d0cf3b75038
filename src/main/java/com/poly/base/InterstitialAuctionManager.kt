/*
 * Runs an interstitial ad auction. It builds one adapter per usable platform for a waterfall list
 * and a header-bidding list, records an AdapterInfo for each in adapterInfoMap, and hands both
 * lists to an AuctionStrategy. Each adapter load is wrapped in a suspending call that resumes with
 * the outcome of the adapter's load callbacks. Whenever either list reports completion,
 * evaluateAuctionResult picks a winner into currentAdapter. completeAuction then records latencies
 * and winPrice, notifies bidders, cancels the losers and calls onAuctionWon, after which isReady,
 * showAd, getPrice and reset act on currentAdapter.
 */
package com.poly.base

import android.content.Context
import android.os.SystemClock
import com.quadatro.ads.AppDownloadData
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseInterstitialAdapter
import com.quadatro.sdk.adapters.InMeInterstitialAdapterListener
import com.quadatro.utils.Logger
import com.poly.base.HeadBiddingStrategy.HeadBidderAdapters
import com.poly.base.WaterfallStrategy.PassiveBidderAdapters
import java.lang.ref.WeakReference
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class InterstitialAuctionManager(context: Context, listener: InterstitialEventListener) : AdManagerBase(context, listener) {

    /**
     * The chosen winner. Adapter callbacks forward display, click, impression and dismissal events
     * only while this is non-null, so such events are dropped before a winner is picked and after
     * reset.
     */
    var currentAdapter: InMeBaseInterstitialAdapter? = null
    private var auctionStrategy: AuctionStrategy<InMeBaseInterstitialAdapter>? = null
    /**
     * Keyed by adapter, so loading the same adapter again replaces its entry rather than adding
     * one.
     */
    var listenerMap: MutableMap<InMeBaseInterstitialAdapter, WeakReference<InMeInterstitialAdapterListener>> = HashMap()

    /**
     * Of these callbacks, this class only calls onAuctionWon, by casting listener in
     * completeAuction.
     */
    interface InterstitialEventListener : AdManagerBase.AdManagerListener {
        fun onAuctionWon()
        fun onAppDownloadStarted(appDownloadData: AppDownloadData?)
        fun onAppDownloadFinished(appDownloadData: AppDownloadData?)
    }

    override fun getAdType(): AdType = AdType.Interstitial
    /**
     * With a winner, this returns winPrice even when completeAuction set it to 0; without one it
     * defers to the base class.
     */
    override fun getPrice(): Int {
        return if (currentAdapter != null) {
            winPrice
        } else { super.getPrice() }
    }

    override fun isReady(): Boolean {
        return currentAdapter?.isReady() ?: false
    }

    /**
     * Does nothing when no winner has been chosen.
     */
    fun showAd() {
        currentAdapter?.show()
    }

    companion object {
        fun initialize() { }
    }

    /**
     * Only the winner is destroyed here; the other adapters are released through cancelAuction.
     */
    override fun reset() {
        currentAdapter?.let {
            destroyAdapter(it)
        }
        currentAdapter = null
        // The win price goes back to 0 on reset.
        winPrice = 0
    }

    /**
     * Adapters in either list whose state is "loaded" are not destroyed, so any adapter that
     * finished loading survives the cancel. The listener map is cleared before the adapters are
     * destroyed.
     */
    override fun cancelAuction() {
        logMessage("Cancelling Passive Bidder flow")
        listenerMap.clear()
        auctionStrategy?.mPbListOfItems?.filter { adapterInfoMap[it.adapter]?.adapterState != "loaded" }?.forEach { destroyAdapter(it.adapter) }
        auctionStrategy?.mHbListOfItems?.filter { adapterInfoMap[it.adapter]?.adapterState != "loaded" }?.forEach { destroyAdapter(it.adapter) }
        auctionStrategy?.cleanUp()
    }

    private fun logMessage(message: String) {
        Logger.iLog("AWInterstitialManager", message)
    }

    /**
     * Platforms with a null placement id are skipped. The inner loop runs over a one-element list,
     * so continue@innerLoop just skips a platform whose factory call returns null. For example,
     * three platforms, one with no placement id and one the factory rejects, yield one item. Needs
     * adRequest to be non-null, or the !! throws.
     */
    private fun createPassiveBidderAdapters(adnPlatforms: List<TripartitePlatform>): ArrayList<PassiveBidderAdapters<InMeBaseInterstitialAdapter>> {
        val pbItems: ArrayList<PassiveBidderAdapters<InMeBaseInterstitialAdapter>> = arrayListOf()

        for (platform in adnPlatforms.filter { it.tripartitePlatformPlacementId != null }) {
            innerLoop@ for (tripartitePlatformName in mutableListOf(platform.tripartitePlatformName)) {
                val configuration = AdapterAdConfiguration(context, platform, tripartitePlatformName, adRequest!!.adSize)
                when (val adapter = AdapterFactory.createInterstitialAdapter(configuration)) {
                    null -> {
                        continue@innerLoop
                    }
                    else -> {
                        // Every item shares adapterInfoMap with the strategy, so state and latency
                        // written by loadAdViaAdapter are visible when winners are chosen.
                        adapterInfoMap[adapter] = AdapterInfo(channelName = tripartitePlatformName, placementId = adRequest!!.sdk.adUnitId,  requestId = adRequest!!.requestId, isHbAd = false, price = platform.price, rs = platform.rs, bidPt = platform.bidPass,thirdPartyPlacementId = platform.tripartitePlatformPlacementId)
                        pbItems.add(PassiveBidderAdapters(configuration, adapter, platform.timeOut.toLong(), ::loadAdViaAdapter, adapterInfoMap ))
                    }
                }
            }
        }
        return pbItems
    }

    /**
     * Same filtering and skipping as the waterfall builder. The only difference is isHbAd = true,
     * which later makes completeAuction notify the bidders of the win price.
     */
    private fun createHeadBidderAdapters(adnPlatforms: List<TripartitePlatform>): ArrayList<HeadBidderAdapters<InMeBaseInterstitialAdapter>> {
        val hbItems: ArrayList<HeadBidderAdapters<InMeBaseInterstitialAdapter>> = arrayListOf()
        for (platform in adnPlatforms.filter { it.tripartitePlatformPlacementId != null }) {
            innerLoop@ for (tripartitePlatformName in mutableListOf(platform.tripartitePlatformName)) {
                val configuration = AdapterAdConfiguration(context, platform, tripartitePlatformName, adRequest!!.adSize)
                when (val adapter = AdapterFactory.createInterstitialAdapter(configuration)) {
                    null -> {
                        continue@innerLoop
                    }

                    else -> {
                        adapterInfoMap[adapter] = AdapterInfo(channelName = tripartitePlatformName,
                            placementId = adRequest!!.sdk.adUnitId,
                            isHbAd = true,  requestId = adRequest!!.requestId,price = platform.price,rs = platform.rs, bidPt = platform.bidPass,thirdPartyPlacementId = platform.tripartitePlatformPlacementId)
                        hbItems.add(HeadBidderAdapters(configuration, adapter, platform.timeOut.toLong(), ::loadAdViaAdapter, adapterInfoMap))
                    }
                }
            }
        }
        return hbItems
    }

    /**
     * Suspends until the adapter reports onLoadSuccess (resumes true) or onLoadFailed (resumes
     * false). The same listener object stays attached for the later display events. The adapter's
     * state moves from "loading" to "loaded" or "failed".
     */
    private suspend fun loadAdViaAdapter(configuration: AdapterAdConfiguration, adapter: InMeBaseInterstitialAdapter): Boolean {
        return suspendCancellableCoroutine<Boolean> {
            val adapterListener = object : InMeInterstitialAdapterListener {
                override fun onAdDismissed() {
                    if (currentAdapter != null) {
                        listener.onAdDismissed()
                    }
                }
                override fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus) {
                    logMessage("load failure")
                    adapterInfoMap[adapter]?.adapterState = "failed"
                    // Turns the start timestamp into a duration: a start of 5000 ms with a failure
                    // at 5350 ms stores 350. The !! throws if the adapter has no entry in the map.
                    adapterInfoMap[adapter]?.networkLatency = SystemClock.elapsedRealtime() - adapterInfoMap[adapter]?.networkLatency!!
                    adapterInfoMap[adapter]?.errorCode = errorCode
                    AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkNoFill")
                    it.resume(false)
                }

                override fun onLoadSuccess() {
                    logMessage("load success")
                    adapterInfoMap[adapter]?.adapterState = "loaded"
                    adapterInfoMap[adapter]?.networkLatency = SystemClock.elapsedRealtime() - adapterInfoMap[adapter]?.networkLatency!!
                    AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkFill")
                    it.resume(true)
                }

                override fun onAdImpression() {
                    if (currentAdapter != null) {
                        adapterInfoMap[adapter]?.renderLatency = SystemClock.elapsedRealtime() - adapterInfoMap[adapter]?.networkLatency!!
                        AdEventManager.trackAdEvent(adapterInfoMap[adapter], "impression")
                        listener.onAdImpression()
                    }
                }
                override fun onAdClicked() {
                    if (currentAdapter != null) {
                        AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkClick")
                        // "networkClick" is tracked before the listener is told and "click" after,
                        // so both events are recorded for each forwarded click.
                        listener.onAdClicked(hashMapOf())
                        AdEventManager.trackAdEvent(adapterInfoMap[adapter], "click")
                    }
                }
                override fun onAdDisplayed() {
                    if (currentAdapter != null) {
                        AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkDisplay")
                        listener.onAdDisplayed()
                    }
                }
                override fun onAdDisplayFailed() {
                    if (currentAdapter != null) {
                        AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkDisplayFailed")
                        listener.onAdDisplayFailed()
                    }
                }
            }
            // A weak reference, so this map does not by itself keep the listener alive.
            // cancelAuction clears the map.
            listenerMap[adapter] = WeakReference(adapterListener)
            adapterInfoMap[adapter]?.adapterState = "loading"
            // Until a load callback arrives, networkLatency holds the start timestamp.
            // onLoadSuccess and onLoadFailed then overwrite it with the elapsed duration.
            adapterInfoMap[adapter]?.networkLatency = SystemClock.elapsedRealtime()
            AdEventManager.trackAdEvent(adapterInfoMap[adapter], "networkLoad")
            adapter.load(configuration, adapterListener)
            logMessage("load started")
        }
    }

    /**
     * super.loadAds runs first, before any adapter is built. If no platform produces an adapter,
     * the failure is reported to the listener and handleError, and no strategy starts.
     */
    override suspend fun loadAds(
        request: AdRequest,
        pbPlatforms: List<TripartitePlatform>,
        hbPlatforms: List<TripartitePlatform>,
        timeout: Long
    ) {
        super.loadAds(request, pbPlatforms, hbPlatforms, timeout)
        val pbItems = createPassiveBidderAdapters(pbPlatforms)
        val hbItems = createHeadBidderAdapters(hbPlatforms)
        if (pbItems.isEmpty() && hbItems.isEmpty()) {
            clearAdapters()
            listener.onAdLoadFailed(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
            handleError(InMeAdRequestStatus.AdapterAdRequestStatus.AdapterNotFound())
        } else {
            runLoadStrategy(pbItems, hbItems)
        }
    }

    /**
     * Each call replaces any previous strategy. The header-bidding list is passed first, and the
     * two completion callbacks let the strategy drive evaluateAuctionResult.
     */
    private suspend fun runLoadStrategy(pbItems: ArrayList<PassiveBidderAdapters<InMeBaseInterstitialAdapter>>,
                                        hbItems: ArrayList<HeadBidderAdapters<InMeBaseInterstitialAdapter>>) {
        auctionStrategy = AuctionStrategy(hbItems, pbItems, adapterInfoMap)
        logMessage("loadAdStrategy started")
        auctionStrategy!!.startAuction(::hbAuctionComplete, ::pbAuctionComplete)
    }

    /**
     * Logs the finished bidding item and re-evaluates the auction; the waterfall callback does the
     * same.
     */
    private fun hbAuctionComplete(adapters: HeadBidderAdapters<InMeBaseInterstitialAdapter>) {
        logMessage("HB auction complete :" + adapters.result)
        evaluateAuctionResult()
    }

    private fun pbAuctionComplete(adapters: PassiveBidderAdapters<InMeBaseInterstitialAdapter>) {
        logMessage("PB auction complete :" + adapters.result)
        evaluateAuctionResult()
    }

    /**
     * Runs once per reported completion, so it must handle repeated calls: until a winner or a
     * no-fill is reached it simply returns and waits for the next callback.
     */
    private fun evaluateAuctionResult() {
        val isBidFinished = auctionStrategy?.isHeadBidFinished(); logMessage("isBidFinished $isBidFinished")
        // Only an explicit false stops here. A null strategy gives null and carries on.
        if (isBidFinished == false ) return

        // A null bid winner leaves currentAdapter at its previous value instead of clearing it.
        auctionStrategy?.findBidWinner()?.let { currentAdapter = it }
        // The waterfall winner is a map entry, with the adapter as key and its AdapterInfo as
        // value.
        val waterfallWinner = auctionStrategy?.findWaterfallWinner()
        if (waterfallWinner != null) {
            logMessage("compare price using waterfall and bid ")
            val bidPrice = currentAdapter?.getAdPrice()
            val adapterInfo = waterfallWinner.value
            // The waterfall winner is kept unless the bid price is strictly higher than its
            // price. For example, price 100 and bid 120 gives 100 - 120 < 0, so the bid adapter
            // stays. A tie of 100 and 100 goes to the waterfall adapter.
            currentAdapter = if ((bidPrice != null) && (adapterInfo.price - bidPrice < 0)) currentAdapter else waterfallWinner.key
            completeAuction(adapterInfo)
        } else {
            // With no waterfall winner, nothing happens until every waterfall item has finished.
            // Only then is a bid-only win or a no-fill decided.
            val isWaterfallAllFinished = auctionStrategy?.isAllPbItemsReady()
            logMessage("isWaterfallAllFinished = $isWaterfallAllFinished")
            if (isWaterfallAllFinished == true ) {
                if (currentAdapter != null) {
                    logMessage("bid item win .")
                    completeAuction(null)
                } else {
                    logMessage("no waterfall item can be used.")
                    // No fill: the adapters are cleared, the listener gets AuctionNoFill, the rest
                    // of the auction is cancelled and the error is handled.
                    clearAdapters()
                    listener.onAdLoadFailed(InMeAdRequestStatus.AuctionNoFill)
                    cancelAuction()
                    handleError(InMeAdRequestStatus.AuctionNoFill)
                }
            }
        }
    }

    /**
     * The local val takes a snapshot of the winner. Later changes to the field do not affect this
     * method, and it returns silently when there is no winner.
     */
    private fun completeAuction(waterfallWinner: AdapterInfo?) {
        val currentAdapter = currentAdapter ?: return
        lateinit var info: AdapterInfo
        var price: Int? = null
        try {
            // If info is missing or requestStartTime is null, this throws. The catch below then
            // abandons the auction before any win price is set.
            info = adapterInfoMap[(currentAdapter)]!!
            // auctionLatency covers the time from the request start to this decision, while
            // loadLatency is copied from the manager.
            info.auctionLatency = SystemClock.elapsedRealtime() - requestStartTime!!
            info.loadLatency = loadLatency
            price = auctionStrategy?.resolveBidPrice(currentAdapter, info,waterfallWinner)
            // A win price is reported only when bidPt is 1 and a price was resolved. It is scaled
            // by rs, so price 200 at 0.7 gives 140. Every other case reports 0.
            winPrice = if(info.bidPt == AdConfigStore.PASS_ENABLED && price != null)(price * info.rs).toInt() else 0
        } catch (e: Exception) {
            logMessage(" SDK calling completeAuction got error!")
            CrashManager.fireCatchEvent(e)
            return
        }
        try {
            // Only header-bidding winners are told their price. The unscaled resolved price is
            // sent with price minus one, so 150 sends 150 and 149, and a null price sends 0 and 0.
            if (info.isHbAd) {
                currentAdapter.notifyWinPrice(price ?: 0, price?.minus(1) ?: 0)
                auctionStrategy?.notifyWinLoseItems(currentAdapter, price)
            }
            AdEventManager.trackAdEvent(info, "adFill")
            // Losers that never loaded are destroyed and the adapters are cleared before the
            // listener hears of the win. An exception anywhere in this block is reported, and then
            // onAuctionWon is not called.
            cancelAuction()
            clearAdapters()

            (listener as InterstitialEventListener).onAuctionWon()
        }catch (e: Exception){
            logMessage(" SDK calling completeAuction got error!")
            CrashManager.fireCatchEvent(e)
        }
    }
}
