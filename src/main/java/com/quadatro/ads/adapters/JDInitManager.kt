package com.quadatro.ads.adapters

import android.content.Context
import com.jd.ad.sdk.bl.initsdk.JADYunSdk
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.sdk.InMeSdkInitialListener

/** Initialises the JD SDK with the channel's app id. */
object JDInitManager {
    fun init(context: Context?, appId: String, listener: InMeSdkInitialListener) {
        if (context == null) {
            listener.onComplete(
                Error(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                        "Context is null",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                    ).message
                )
            )
            return
        }
        JADYunSdk.init(context.applicationContext, appId)
        listener.onComplete(null)
    }
}
