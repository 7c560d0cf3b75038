/*
 * Stand-in for the Hi量 (Hling) ad SDK, an ad service that can't be had: a feed ad. A load answers
 * at once: an empty ad id is a load error, any other gets a plain view with the word "广告".
 */
package com.hling.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.hling.sdk.listener.HlNativeListener;

import adnetworks.PlainAdView;

public class HlNativeAd {

    private final String adId;
    private final Context context;
    private final HlNativeListener listener;

    public HlNativeAd(String adId, Context context, HlNativeListener listener) {
        this.adId = adId;
        this.context = context;
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(adId)) {
            listener.onAdFailed("invalid ad id", 400);
            return;
        }
        TextView view = PlainAdView.of(context, 0xff00897b);
        listener.onSuccess(view);
    }
}
