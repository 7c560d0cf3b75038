/*
 * Checks the initialization parameters and, when they pass, starts the third-party ad library with
 * the application context, app id and secret key. Each failed check reports exactly one Error to
 * the listener and returns. The success path reports null as soon as c_2.a returns, so the caller
 * gets one completion per call.
 */
package com.quadatro.ads.adapters

import android.app.Application
import android.text.TextUtils
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.InMeSdkInitialListener
import com.quadatro.sdk.adapters.InMeBaseSDKAdapter
import com.xunmeng.amiibo.c_2

/**
 * 拼多多第三方广告SDK初始化类
 */
class PDDSDKAdapter : InMeBaseSDKAdapter {
    override fun initOnSDKInit(initSdkBean: InitSdkBean, sdkListener: InMeSdkInitialListener) {
        // 监测输入初始化参数信息是否合法
        if (initSdkBean.context == null) {
            sdkListener.onComplete(
                Error(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                        "Context is null",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.CUSTOM_MESSAGE
                    ).message
                )
            )
            return
        }
        // 仅当appId存在且为空白时在此处失败；为null时由下方的校验处理
        if (initSdkBean.initId?.isBlank() == true) {
            sdkListener.onComplete(
                Error(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed(
                        "appId is not present",
                        InMeAdRequestStatus.AdapterAdRequestStatus.KEYNAMESTATUS.INVALID_KEY
                    ).message
                )
            )
            return
        }

        val appId = initSdkBean.initId
        val appSecret = initSdkBean.secretKey
        // Reached with a null initId or with a null or empty secretKey, and both cases are
        // reported as INVALID_KEY_FORMAT.
        if (TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(appId)) {
            sdkListener.onComplete(
                Error(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed("AppId or SecretKey", KEYNAMESTATUS.INVALID_KEY_FORMAT).message
                )
            )
            return
        }
        val context = initSdkBean.context
        // Only an Application instance is passed on, so an Activity or any other Context ends in
        // the failure branch.
        if (context is Application) {
            // 初始化拼多多第三方广告SDK
            c_2.a(
                context,
                appId,
                appSecret,
                false
            )
            sdkListener.onComplete(null)
        } else {
            // 严重问题，直接退出
            sdkListener.onComplete(
                Error(
                    InMeAdRequestStatus.AdapterAdRequestStatus.AdapterInitializationFailed("Context", KEYNAMESTATUS.INVALID_KEY_FORMAT).message
                )
            )
        }
    }

    override val networkSDKVersion: String
        get() {
            return "3.3.3"
        }
}
