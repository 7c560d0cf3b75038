package com.poly.base

import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseAdAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** Loads the waterfall items all at once, each under its timeout, and hands each on as it ends. */
class WaterfallStrategy<T>(private val items: ArrayList<PassiveBidderAdapters<T>>) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun start(onItem: suspend (PassiveBidderAdapters<T>) -> Unit) {
        items.toList().forEach { item ->
            scope.launch {
                withTimeoutOrNull(item.timeout) {
                    item.loadAdMethod(item.adapterConfig, item.adapter)
                }
                // A load that timed out still counts as answered, so the auction can end.
                item.markFailedIfLoading()
                onItem(item)
            }
        }
    }

    fun cleanUp() {
        scope.coroutineContext.cancelChildren()
    }

    /** One waterfall line item: its adapter, how to load it and its timeout. */
    class PassiveBidderAdapters<T>(
        val adapterConfig: AdapterAdConfiguration,
        val adapter: T,
        timeoutMs: Long,
        val loadAdMethod: suspend (AdapterAdConfiguration, T) -> Boolean,
        private val mediationItems: MutableMap<InMeBaseAdAdapter<*>, AdapterInfo>
    ) {
        val timeout: Long = timeoutMs

        internal fun markFailedIfLoading() {
            mediationItems[adapter as InMeBaseAdAdapter<*>]?.let {
                if (it.adapterState == "loading") it.adapterState = "failed"
            }
        }

        /** For the logs: the platform, its state and its price. */
        val result: String
            get() = mediationItems[adapter as InMeBaseAdAdapter<*>].let {
                "${it?.channelName} ${it?.adapterState} ${it?.price}"
            }
    }
}
