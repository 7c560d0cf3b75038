/*
 * Stand-in for the Kuaishou ad SDK, an ad service that can't be had: a reward video ad.
 * Shown, it plays to its end, grants the reward and closes, on the main thread as the SDK's
 * screen would.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsRewardVideoAd {

    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoSkipToEnd(long skipTimeMs);

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();

        void onExtraRewardVerify(int rewardCount);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayStart();
                    listener.onRewardVerify();
                    listener.onVideoPlayEnd();
                    listener.onPageDismiss();
                }
            }
        });
    }
}
