/*
 * Stand-in for the Huawei ads kit, an ad service that can't be had: the answer to a
 * banner's request.
 */
package com.huawei.hms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }
}
