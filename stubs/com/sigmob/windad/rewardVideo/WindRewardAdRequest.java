/*
 * Stand-in for the Sigmob ad SDK, an ad service that can't be had: the request of an ad
 * placement.
 */
package com.sigmob.windad.rewardVideo;

import java.util.Map;

public class WindRewardAdRequest {

    final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
