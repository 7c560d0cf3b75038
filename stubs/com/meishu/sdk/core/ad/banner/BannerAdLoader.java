/*
 * Stand-in for the Meishu ad SDK, an ad service that can't be had: the loader of a
 * banner. A load answers at once: an empty placement id is an error, any other gets a plain view
 * with the word "广告".
 */
package com.meishu.sdk.core.ad.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import adnetworks.PlainAdView;

public class BannerAdLoader {

    private final Context context;
    private final String posId;
    private final BannerAdListener listener;

    public interface BannerAdListener {
        void onAdLoaded(View adView);

        void onAdError();
    }

    public BannerAdLoader(Context context, String posId, BannerAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(posId)) {
            listener.onAdError();
            return;
        }
        TextView view = PlainAdView.of(context, 0xff2e7d32);
        listener.onAdLoaded(view);
    }
}
