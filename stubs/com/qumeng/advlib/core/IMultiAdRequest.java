/*
 * Stand-in for the Qumeng ad SDK, an ad service that can't be had: an ad request. It
 * answers at once: an empty slot id is a load error, any other gets one video ad.
 */
package com.qumeng.advlib.core;

import android.text.TextUtils;

public class IMultiAdRequest {

    public void invokeADV(AdRequestParam param) {
        if (TextUtils.isEmpty(param.adslotID)) {
            param.adLoadListener.onAdFailed("invalid slot id");
            return;
        }
        param.adLoadListener.onADLoaded(new IMultiAdObject());
    }
}
