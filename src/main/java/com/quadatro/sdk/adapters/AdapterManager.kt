/*
 * Creates and initialises one SDK adapter per init bean and keeps each one in sdkAdapters by
 * channel name.
 */
package com.quadatro.sdk.adapters

import com.poly.base.AdapterFactory
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.InMeSdkInitialListener
import com.quadatro.utils.Logger

/** Initialises the configured networks' SDKs and keeps their adapters, by channel. */
object AdapterManager {
    private val TAG = AdapterManager::class.java.simpleName

    /**
     * LinkedHashMap keeps the order in which adapters were added, and a later bean with the same
     * channel replaces the earlier adapter.
     */
    val sdkAdapters: MutableMap<String, InMeBaseSDKAdapter> = LinkedHashMap()

    fun initTPAdaptersOnSDKInit(list: List<InitSdkBean>) {
        for (bean in list) {
            // Beans for which the factory returns no adapter are skipped without a log line.
            val adapter = AdapterFactory.createSdkAdapter(bean) ?: continue
            synchronized(sdkAdapters) { sdkAdapters[bean.channelName] = adapter }
            // The init result is only logged, so an adapter whose init fails stays in the map.
            adapter.initOnSDKInit(bean, InMeSdkInitialListener { error ->
                Logger.iLog(TAG, "${bean.channelName} SDK ${adapter.networkSDKVersion} init: ${error?.message ?: "ok"}")
            })
        }
    }
}
