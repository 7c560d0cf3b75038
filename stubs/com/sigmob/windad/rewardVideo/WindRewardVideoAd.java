/*
 * Stand-in for the Sigmob ad SDK, an ad service that can't be had: a reward video ad.
 * Its load answers at once (an empty placement id is a load error); shown, it plays to its end,
 * grants the reward and closes, on the main thread as the SDK's screen would.
 */
package com.sigmob.windad.rewardVideo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindRewardVideoAd {

    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(request.placementId)) {
            listener.onRewardAdLoadError(new WindAdError(400, "invalid placement id"), request.placementId);
            return;
        }
        ready = true;
        listener.onRewardAdLoadSuccess(request.placementId);
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, Object> options) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdPlayStart(request.placementId);
                listener.onRewardAdPlayEnd(request.placementId);
                listener.onRewardAdRewarded(new WindRewardInfo(), request.placementId);
                listener.onRewardAdClosed(request.placementId);
            }
        });
    }
}
