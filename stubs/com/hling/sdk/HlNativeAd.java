/*
 * Stand-in for the Hi量 (Hling) ad SDK, an ad service that can't be had: a feed ad. A load answers
 * at once: an empty ad id is a load error, any other gets a plain view with the word "广告".
 */
package com.hling.sdk;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.hling.sdk.listener.HlNativeListener;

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
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xff00897b);
        view.setMinHeight(200);
        listener.onSuccess(view);
    }
}
