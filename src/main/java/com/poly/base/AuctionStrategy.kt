/*
 * Runs one ad auction over a head-bidding group and a waterfall group, then picks winners and
 * prices from a shared adapter-to-info map whose states this class only reads. startAuction arms a
 * group timeout and starts both group strategies, and callers poll isHeadBidFinished and
 * isAllPbItemsReady. Winners come only from entries in state "loaded". resolveBidPrice then sets a
 * second-price clearing price, notifyWinLoseItems informs the other loaded adapters, and cleanUp
 * ends the timers and empties the lists.
 */
package com.poly.base

import android.os.SystemClock
import com.quadatro.sdk.adapters.InMeBaseAdAdapter
import com.quadatro.utils.Logger
import com.poly.base.HeadBiddingStrategy.HeadBidderAdapters
import com.poly.base.WaterfallStrategy.PassiveBidderAdapters

class AuctionStrategy<T>(
    val mHbListOfItems: ArrayList<HeadBidderAdapters<T>>,
    val mPbListOfItems: ArrayList<PassiveBidderAdapters<T>>,
    val mAdapterMap: Map<InMeBaseAdAdapter<*>, AdapterInfo>
) {
    private var headBidding: HeadBiddingStrategy<T>? = null
    private var waterfall: WaterfallStrategy<T>? = null

    private var timer = AuctionTimer()

    private fun stopAuctionTimer() {
        timer.stop()
    }

    private fun cancelBidGroupTimer() {
        timer.cancel("BID_GROUP_AUCTION")
    }

    @Suppress("UNCHECKED_CAST")
    fun findBidWinner(): T? {
        // A head bidder qualifies only when loaded and its adPrice reaches its info price; e.g.
        // info prices 100 and 200 with adPrices 150 and 180 leave only the first. The result is
        // null when none qualify.
        val hbMaxBidItem =
            mAdapterMap.filter { it.value.isHbAd && it.value.price <= it.key.adPrice && it.value.adapterState == "loaded" }.keys.maxByOrNull { it.adPrice }
        return hbMaxBidItem as T?
    }

    @Suppress("UNCHECKED_CAST")
    fun findWaterfallWinner(): Map.Entry<T, AdapterInfo>? {
        // Sorting puts the highest info price first, so the first loaded non-head-bidding entry is
        // the best waterfall entry, or null.
        return (mAdapterMap.entries.sortedWith(PriceDescComparator<T>()).firstOrNull {
            !it.value.isHbAd && it.value.adapterState == "loaded"
        }) as Map.Entry<T, AdapterInfo>?
    }

    fun isHeadBidFinished(): Boolean {
        return if (mHbListOfItems.isEmpty()) {
            true
        } else {
            // This stays false until startAuction creates the strategy.
            headBidding?.isFinished() ?: false
        }
    }

    fun isAllPbItemsReady(): Boolean {
        return if (mPbListOfItems.isEmpty()) {
            true
        } else {
            // With three waterfall items, two loaded and one failed, the count is 3 == 3 and the
            // result is true.
            mAdapterMap.filterValues { !it.isHbAd && (it.adapterState == "loaded" || it.adapterState == "failed") }.count() == mPbListOfItems.size
        }
    }

    suspend fun startAuction(
        onHbItem: suspend (HeadBidderAdapters<T>) -> Unit,
        onPbItem: suspend (PassiveBidderAdapters<T>) -> Unit
    ) {
        cancelBidGroupTimer()

        if (mHbListOfItems.isNotEmpty()) {
            val startTime = SystemClock.elapsedRealtime()
            // The timeout comes from the first head-bidding item only. On expiry every item is
            // loaded with false, the first item goes to onHbItem, and both timers are released.
            timer.start(
                "BID_GROUP_AUCTION",
                mHbListOfItems.firstOrNull()?.timeout ?: 0L
            ) {
                logAuction("bid group time over.")

                headBidding?.setTimeOver(true)
                headBidding?.items?.forEach {
                    headBidding?.loadItem(it, false)
                }
                headBidding?.items?.first()?.let { onHbItem(it) }

                cancelBidGroupTimer()
                stopAuctionTimer()
            }

            logAuction("loadLineItems HeadBidingStrategy ${mHbListOfItems.firstOrNull()?.timeout}")
            val cost = SystemClock.elapsedRealtime() - startTime
            headBidding = HeadBiddingStrategy(mHbListOfItems, mHbListOfItems.size, cost)
            headBidding!!.start()
        }

        if (mPbListOfItems.isNotEmpty()) {
            logAuction("loadLineItems WaterfallStrategy")

            waterfall = WaterfallStrategy(mPbListOfItems)
            waterfall?.start(onPbItem)
        }
    }

    private fun findHigherPriceAdapter(bidPrice: Int): InMeBaseAdAdapter<*>? {
        return mAdapterMap.filter {
            // The bidPrice check drops bidders tied with the winner, so a tie is not counted as
            // second price.
            it.value.isHbAd && it.value.price <= it.key.adPrice && it.value.adapterState == "loaded" && bidPrice != it.key.adPrice
        }.keys.maxByOrNull {
            it.adPrice
        }
    }

    fun notifyWinLoseItems(
        winner: InMeBaseAdAdapter<*>?,
        winPrice: Int?
    ) {
        logAuction("notifyAllWinLoseItems winPrice=$winPrice")

        mAdapterMap.filter {
            winner != it.key && it.value.adapterState == "loaded"
        }.keys.forEach {
            logAuction("$it, ${if (mAdapterMap[it]?.isHbAd == true) it.adPrice else mAdapterMap[it]?.price}")
            // Each loaded adapter other than the winner is notified with code 1 and the winning
            // price.
            it.notifyWinLoss(1, winPrice)
        }
    }

    fun resolveBidPrice(
        auctionWinner: InMeBaseAdAdapter<*>,
        winnerAdapterInfo: AdapterInfo,
        waterfallWinner: AdapterInfo?
    ): Int {
        // A head-bidding winner pays the best competing price plus one. For example, winner 500,
        // next bidder 300 and waterfall 350 give 351. With no competitor it pays its own info
        // price plus one, and a waterfall winner pays its info price unchanged.
        return if (winnerAdapterInfo.isHbAd) {
            val higherPriceBid = findHigherPriceAdapter(auctionWinner.adPrice)
            (if (higherPriceBid != null && waterfallWinner != null) {
                if (higherPriceBid.adPrice > waterfallWinner.price) {
                    logAuction("bid组胜出时,有次高价,次高价来自bid组")
                    higherPriceBid.adPrice
                } else {
                    logAuction("bid组胜出时,有次高价,次高价来自waterfall组")
                    waterfallWinner.price
                }
            } else if (higherPriceBid == null && waterfallWinner != null) {
                logAuction("bid组胜出时,有次高价,次高价来自waterfall组")
                waterfallWinner.price
            } else if (higherPriceBid != null && waterfallWinner == null) {
                logAuction("bid组胜出时,有次高价,次高价来自bid组")
                higherPriceBid.adPrice
            } else {
                logAuction("bid组胜出时,无次高价")
                winnerAdapterInfo.price
            }) + 1
        } else {
            logAuction("waterfall组胜出")
            winnerAdapterInfo.price
        }
    }

    private fun logAuction(msg: String) {
        Logger.iLog("PosBidFlow AWStrategy", msg)
    }

    fun cleanUp() {
        logAuction("cleanUp")

        cancelBidGroupTimer()

        headBidding?.cleanUp()
        waterfall?.cleanUp()

        // The lists are cleared in place, so later readiness checks return true.
        mPbListOfItems.clear()
        mHbListOfItems.clear()

        stopAuctionTimer()
    }

    class PriceDescComparator<T> : Comparator<Map.Entry<InMeBaseAdAdapter<*>, AdapterInfo>> {
        override fun compare(
            o1: Map.Entry<InMeBaseAdAdapter<*>, AdapterInfo>?,
            o2: Map.Entry<InMeBaseAdAdapter<*>, AdapterInfo>?
        ): Int {
            // The arguments are swapped so the sort runs in descending order of info price.
            return o2?.value?.price!!.compareTo(o1?.value?.price!!)
        }
    }
}
