/*
 * Stand-in for the Baidu ad SDK, an ad service that can't be had: a reward video ad.
 * Its load answers at once (an empty placement id is a load error); shown, it plays to its end,
 * grants the reward and closes, on the main thread as the SDK's screen would.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideoAd {

    private final String adPlaceId;
    private final RewardVideoAdListener listener;

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void onRewardVerify(boolean rewardVerify);

        void onAdSkip(float playScale);

        void onAdClose(float playScale);

        void onAdFailed(String reason);
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        if (TextUtils.isEmpty(adPlaceId)) {
            listener.onAdFailed("invalid placement id");
            return;
        }
        listener.onAdLoaded();
        listener.onVideoDownloadSuccess();
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.playCompletion();
                listener.onRewardVerify(true);
                listener.onAdClose(1f);
            }
        });
    }
}
