/*
 * Stand-in for the Baidu ad SDK, an ad service that can't be had: a banner. Its load
 * answers at once: an empty placement id is a load error, any other shows the word "广告" in it.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import adnetworks.PlainAdView;

public class AdView extends FrameLayout {

    private final String adPlaceId;
    private AdViewListener listener;

    public interface AdViewListener {
        void onAdReady();

        void onAdFailed(String reason);
    }

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(adPlaceId)) {
            listener.onAdFailed("invalid placement id");
            return;
        }
        TextView text = PlainAdView.of(getContext(), 0xff1565c0);
        addView(text);
        listener.onAdReady();
    }
}
