/*
 * Stand-in for the Xiaomi MiMo ad SDK, an ad service that can't be had: a reward video ad.
 * Its load answers at once (an empty ad id is a load error); shown, it plays to its end, grants
 * the reward and closes, on the main thread as the SDK's screen would.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideoAd {

    static final int ERROR_AD_ID = 400;

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String msg);

        void onPicAdEnd();

        void onReward();

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onVideoSkip();
    }

    public void loadAd(String adId, RewardVideoLoadListener listener) {
        if (TextUtils.isEmpty(adId)) {
            listener.onAdLoadFailed(ERROR_AD_ID, "invalid ad id");
            return;
        }
        listener.onAdRequestSuccess();
        listener.onAdLoadSuccess();
    }

    public void showAd(Activity activity, final RewardVideoInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
                listener.onVideoStart();
                listener.onVideoComplete();
                listener.onReward();
                listener.onAdDismissed();
            }
        });
    }
}
