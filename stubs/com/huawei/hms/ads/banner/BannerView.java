/*
 * Stand-in for the Huawei ads kit, an ad service that can't be had: a banner. Its load
 * answers at once: an empty ad id is a load error, any other shows the word "广告" in it.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

import adnetworks.PlainAdView;

public class BannerView extends FrameLayout {

    static final int ERROR_AD_ID = 400;

    private String adId;
    private AdListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        if (TextUtils.isEmpty(adId)) {
            listener.onAdFailed(ERROR_AD_ID);
            return;
        }
        TextView text = PlainAdView.of(getContext(), 0xffd81b60);
        addView(text);
        listener.onAdLoaded();
    }

    public void destroy() {
        removeAllViews();
    }
}
