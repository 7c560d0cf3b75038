/*
 * Initializes the JAD SDK for the platform. It reports the network SDK version, and on init it
 * checks that a context and a non-blank init id exist before passing both, with the listener, to
 * JDInitManager. When a check fails, the listener is completed with an Error that carries the
 * message of an initialization-failure status.
 */
package com.quadatro.ads.adapters

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.InMeSdkInitialListener
import com.quadatro.sdk.adapters.InMeBaseSDKAdapter
import com.jd.ad.sdk.bl.initsdk.JADYunSdk

class JDSDKAdapter : InMeBaseSDKAdapter {


    override val networkSDKVersion: String
        get() = JADYunSdk.getSDKVersion()

    override fun initOnSDKInit(initSdkBean: InitSdkBean, sdkListener: InMeSdkInitialListener) {
        if (initSdkBean.getContext() == null) {
            sdkListener.onComplete(
                Error(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                        "Context is null",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                    ).message
                )
            )
        } else if (initSdkBean.getInitId()?.isBlank() == true) {
            // A blank id fails here. A null id passes this check, because null == true is false,
            // and is handled by the run branch below.
            sdkListener.onComplete(
                Error(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                        "appId is not present",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                    ).message
                )
            )
        } else {
            initSdkBean.getInitId()?.let {
                // The listener is handed on, so the init result is reported from JDInitManager
                // rather than from this method.
                JDInitManager.init(initSdkBean.getContext(), it, sdkListener)
            } ?: run {
                sdkListener.onComplete(
                    Error(
                        InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                            "AppId",
                            InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY_FORMAT
                        ).message
                    )
                )
            }
        }
    }

}
