/*
 * Stand-in for the Qumeng ad SDK, an ad service that can't be had: the settings of an
 * ad request, and its listeners.
 */
package com.qumeng.advlib.core;

import android.os.Bundle;

/**
 * Builder's adType is ignored in this stub, unlike the Qumeng SDK, where it picks the ad form;
 * every request gets one video ad.
 */
public class AdRequestParam {

    final String adslotID;
    final ADLoadListener adLoadListener;

    AdRequestParam(String adslotID, ADLoadListener adLoadListener) {
        this.adslotID = adslotID;
        this.adLoadListener = adLoadListener;
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ad);

        void onAdFailed(String msg);
    }

    public interface ADRewardVideoListener {
        void onAdClick(Bundle bundle);

        void onAdClose(Bundle bundle);

        void onAdShow(Bundle bundle);

        void onReward(Bundle bundle);

        void onSkippedVideo(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onVideoError(Bundle bundle);
    }

    public static class Builder {
        private String adslotID;
        private ADLoadListener adLoadListener;

        public Builder adslotID(String adslotID) {
            this.adslotID = adslotID;
            return this;
        }

        public Builder adType(int adType) {
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            adLoadListener = listener;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(adslotID, adLoadListener);
        }
    }
}
