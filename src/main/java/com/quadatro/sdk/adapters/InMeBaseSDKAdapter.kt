/*
 * Contract for a network's SDK adapter: report the SDK's version and start the SDK from the init
 * settings, with a listener for the outcome.
 */
package com.quadatro.sdk.adapters

import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.InMeSdkInitialListener

/** Initialises one ad network's SDK (com.quadatro.ads.adapters.<channel>SDKAdapter). */
interface InMeBaseSDKAdapter {
    val networkSDKVersion: String

    fun initOnSDKInit(initSdkBean: InitSdkBean, sdkListener: InMeSdkInitialListener)
}
