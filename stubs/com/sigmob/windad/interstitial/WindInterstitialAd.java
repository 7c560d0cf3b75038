/*
 * Stand-in for the Sigmob ad SDK, an ad service that can't be had: an interstitial
 * (full screen video) ad. Its load answers at once (an empty placement id is a load error);
 * shown, it plays to its end and closes, on the main thread as the SDK's screen would.
 */
package com.sigmob.windad.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindInterstitialAd {

    private final WindInterstitialAdRequest request;
    private WindInterstitialAdListener listener;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(request.placementId)) {
            listener.onInterstitialAdLoadError(new WindAdError(400, "invalid placement id"), request.placementId);
            return;
        }
        listener.onInterstitialAdLoadSuccess(request.placementId);
    }

    public void show(HashMap<String, Object> options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdPlayStart(request.placementId);
                listener.onInterstitialAdPlayEnd(request.placementId);
                listener.onInterstitialAdClosed(request.placementId);
            }
        });
    }
}
