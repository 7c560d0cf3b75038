/*
 * Stand-in for the Sigmob ad SDK, an ad service that can't be had: the request of an ad
 * placement.
 */
package com.sigmob.windad.interstitial;

import java.util.Map;

public class WindInterstitialAdRequest {

    final String placementId;

    public WindInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
