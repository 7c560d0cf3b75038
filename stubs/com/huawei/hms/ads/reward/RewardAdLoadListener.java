/*
 * Stand-in for the Huawei ads kit, an ad service that can't be had: the answer to a
 * reward ad's request.
 */
package com.huawei.hms.ads.reward;

public abstract class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
