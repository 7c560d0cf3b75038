/*
 * Stand-in for the Meishu ad SDK, an ad service that can't be had: the events of a
 * reward video ad.
 */
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.loader.AdPlatformError;

import java.util.Map;

public interface RewardVideoAdListener {
    void onAdLoaded(RewardVideoAd ad);

    void onVideoCached();

    void onAdReady(RewardVideoAd ad);

    void onAdExposure();

    void onReward(Map<String, Object> extra);

    void onAdClosed();

    void onAdError();

    void onAdRenderFail(String msg, int code);

    void onAdPlatformError(AdPlatformError error);
}
