/*
 * Stand-in for the Meishu ad SDK, an ad service that can't be had: the loader of a
 * reward video ad. A load answers at once: an empty placement id is an error, any other gets a
 * ready ad.
 */
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.text.TextUtils;

public class RewardVideoLoader {

    private final String posId;
    private final RewardVideoAdListener listener;

    public RewardVideoLoader(Activity activity, String posId, RewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(posId)) {
            listener.onAdError();
            return;
        }
        RewardVideoAd ad = new RewardVideoAd(listener);
        listener.onAdLoaded(ad);
        listener.onVideoCached();
        listener.onAdReady(ad);
    }
}
