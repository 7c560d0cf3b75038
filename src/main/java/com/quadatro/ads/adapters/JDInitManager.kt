package com.quadatro.ads.adapters

import android.content.Context
import com.jd.ad.sdk.bl.initsdk.JADYunSdk
import com.quadatro.sdk.InMeSdkInitialListener

/** Initialises the JD SDK with the channel's app id (JDSDKAdapter has checked the context and id). */
object JDInitManager {
    fun init(context: Context?, appId: String, listener: InMeSdkInitialListener) {
        JADYunSdk.init(context?.applicationContext, appId)
        listener.onComplete(null)
    }
}
