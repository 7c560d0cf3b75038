/*
 * Stand-in for the Xiaomi MiMo ad SDK, an ad service that can't be had: a banner. Its load
 * answers at once (an empty ad id is a load error); shown, it puts a plain view with the word
 * "广告" into the container.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import adnetworks.PlainAdView;

public class BannerAd {

    static final int ERROR_AD_ID = 400;

    private ViewGroup container;
    private TextView view;

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public void loadAd(String adId, BannerLoadListener listener) {
        if (TextUtils.isEmpty(adId)) {
            listener.onAdLoadFailed(ERROR_AD_ID, "invalid ad id");
            return;
        }
        listener.onBannerAdLoadSuccess();
    }

    public void showAd(ViewGroup container) {
        this.container = container;
        view = PlainAdView.of(container.getContext(), 0xff6d4c41);
        container.addView(view);
    }

    public void destroy() {
        if (container != null) {
            container.removeView(view);
            container = null;
        }
    }
}
