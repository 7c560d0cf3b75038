/*
 * Stand-in for the Kuaishou ad SDK, an ad service that can't be had: the loader. A load
 * answers at once: a placement id that is not above 0 is a load error, any other gets one ad.
 */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

/**
 * In this stub each load calls its listener on the calling thread before returning, with no
 * network request, and both result callbacks fire back to back with the same single ad. The
 * Kuaishou SDK instead requests ads over the network and calls back later.
 */
public class KsLoadManager {

    static final int ERROR_POS_ID = 400;

    KsLoadManager() {
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (scene.posId <= 0) {
            listener.onError(ERROR_POS_ID, "invalid placement id");
            return;
        }
        List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd());
        listener.onFullScreenVideoResult(ads);
        listener.onFullScreenVideoAdLoad(ads);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (scene.posId <= 0) {
            listener.onError(ERROR_POS_ID, "invalid placement id");
            return;
        }
        List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
        listener.onRewardVideoResult(ads);
        listener.onRewardVideoAdLoad(ads);
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        if (scene.posId <= 0) {
            listener.onError(ERROR_POS_ID, "invalid placement id");
            return;
        }
        listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd()));
    }
}
