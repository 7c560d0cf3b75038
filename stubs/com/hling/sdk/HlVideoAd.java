/*
 * Stand-in for the Hi量 (Hling) ad SDK, an ad service that can't be had: a reward video ad. A load
 * answers at once (an empty ad id is a load error); shown, it plays to its end and closes, on the
 * main thread as the SDK's screen would.
 */
package com.hling.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hling.sdk.listener.HlVideoListener;

public class HlVideoAd {

    private final String adId;
    private final HlVideoListener listener;
    private boolean ready;

    public HlVideoAd(String adId, Activity activity, HlVideoListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(adId)) {
            listener.onAdFailed("invalid ad id", 400);
            return;
        }
        ready = true;
        listener.onSuccess();
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onPlayEnd();
                listener.onAdClose();
            }
        });
    }

    public void onDestroy() {
        ready = false;
    }
}
