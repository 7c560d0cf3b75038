/*
 * Stand-in for the Huawei ads kit, an ad service that can't be had: a reward ad. Its load
 * answers at once (an empty ad id is a load error); shown, it grants the reward and closes, on
 * the main thread as the SDK's screen would.
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.ads.AdParam;

public class RewardAd {

    static final int ERROR_AD_ID = 400;

    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        if (TextUtils.isEmpty(adId)) {
            listener.onRewardAdFailedToLoad(ERROR_AD_ID);
            return;
        }
        loaded = true;
        listener.onRewardedLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdOpened();
                listener.onRewarded(new Reward());
                listener.onRewardAdClosed();
            }
        });
    }
}
