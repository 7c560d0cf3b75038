/*
 * Stand-in for the UBix ad SDK (no first-commit file names its package), an ad service that can't
 * be had: a banner. Its load answers at once: an empty placement id is a load error, any other
 * gets a plain view with the word "广告".
 */
package com.ubix.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import adnetworks.PlainAdView;

public class UBixBannerAd {

    static final int ERROR_POS_ID = 400;

    private final Context context;
    private final String posId;

    public interface BannerAdListener {
        void onAdLoaded(View adView);

        void onAdFailed(int code, String msg);
    }

    public UBixBannerAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void loadAd(BannerAdListener listener) {
        if (TextUtils.isEmpty(posId)) {
            listener.onAdFailed(ERROR_POS_ID, "invalid placement id");
            return;
        }
        TextView view = PlainAdView.of(context, 0xff4527a0);
        listener.onAdLoaded(view);
    }
}
