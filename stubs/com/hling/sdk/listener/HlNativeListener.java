/*
 * Stand-in for the Hi量 (Hling) ad SDK, an ad service that can't be had: the answer to a
 * request of a feed ad.
 */
package com.hling.sdk.listener;

import android.view.View;

public interface HlNativeListener {
    void onSuccess(View adView);

    void onAdFailed(String error, int code);
}
