package com.poly.base

import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseAdAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Loads the head-bidding items all at once, each under its timeout less [costMs] (time already
 * spent); finished once [count] items have answered or the bid window is over.
 */
class HeadBiddingStrategy<T>(
    val items: ArrayList<HeadBidderAdapters<T>>,
    private val count: Int,
    private val costMs: Long
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val loads = HashMap<HeadBidderAdapters<T>, Job>()
    private var answered = 0
    private var timeOver = false

    fun start() {
        items.toList().forEach { loadItem(it, true) }
    }

    /** Starts the item's load, or (load = false) stops a load still running. */
    fun loadItem(item: HeadBidderAdapters<T>, load: Boolean) {
        if (!load) {
            loads.remove(item)?.cancel()
            return
        }
        loads[item] = scope.launch {
            withTimeoutOrNull(maxOf(item.timeout - costMs, 0L)) {
                item.loadAdMethod(item.adapterConfig, item.adapter)
            }
            loads.remove(item)
            answered++
        }
    }

    fun isFinished(): Boolean = timeOver || answered >= count

    fun setTimeOver(timeOver: Boolean) {
        this.timeOver = timeOver
    }

    fun cleanUp() {
        scope.coroutineContext.cancelChildren()
        loads.clear()
    }

    /** One head-bidding line item: its adapter, how to load it and its timeout. */
    class HeadBidderAdapters<T>(
        val adapterConfig: AdapterAdConfiguration,
        val adapter: T,
        timeoutMs: Long,
        val loadAdMethod: suspend (AdapterAdConfiguration, T) -> Boolean,
        private val mediationItems: MutableMap<InMeBaseAdAdapter<*>, AdapterInfo>
    ) {
        val timeout: Long = timeoutMs

        /** For the logs: the platform, its state and its price. */
        val result: String
            get() = mediationItems[adapter as InMeBaseAdAdapter<*>].let {
                "${it?.channelName} ${it?.adapterState} ${(adapter as InMeBaseAdAdapter<*>).adPrice}"
            }
    }
}
