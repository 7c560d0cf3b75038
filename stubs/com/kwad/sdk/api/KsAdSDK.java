/*
 * Stand-in for the Kuaishou ad SDK, an ad service that can't be had: its start and its loader.
 */
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
