/*
 * Stand-in for the Hi量 (Hling) ad SDK, an ad service that can't be had: a full screen video ad,
 * which loads and shows as the stand-in's reward video ad does.
 */
package com.hling.sdk;

import android.app.Activity;

import com.hling.sdk.listener.HlVideoListener;

public class HlFullScreenVideoAd extends HlVideoAd {

    public HlFullScreenVideoAd(String adId, Activity activity, HlVideoListener listener) {
        super(adId, activity, listener);
    }
}
