/*
 * Stand-in for the Qumeng ad SDK, an ad service that can't be had: the maker of ad
 * requests.
 */
package com.qumeng.advlib.api;

import com.qumeng.advlib.core.IMultiAdRequest;

public class AiClkAdManager {

    private static final AiClkAdManager instance = new AiClkAdManager();

    public static AiClkAdManager getInstance() {
        return instance;
    }

    public IMultiAdRequest createAdRequest() {
        return new IMultiAdRequest();
    }
}
