/*
 * Stand-in for the Meishu ad SDK, an ad service that can't be had: a reward video ad.
 * Shown, it plays to its end, grants the reward and closes, on the main thread as the SDK's
 * screen would.
 */
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.loader.InteractionListener;

import java.util.HashMap;

public class RewardVideoAd {

    private final RewardVideoAdListener listener;

    RewardVideoAd(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setInteractionListener(InteractionListener listener) {
    }

    public void showAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdExposure();
                listener.onReward(new HashMap<String, Object>());
                listener.onAdClosed();
            }
        });
    }
}
