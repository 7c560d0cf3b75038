// Stand-in for the JD Union ad SDK's rewarded video (com.jd.ad.sdk.rewardvideo), which no registry serves.
package com.jd.ad.sdk.rewardvideo;

public interface JADRewardVideoListener {
    void onLoadSuccess();
    void onLoadFailure(int code, String message);
    void onExposure();
    void onReward();
    void onClick();
    void onClose();
}
