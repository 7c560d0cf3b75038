/*
 * Stand-in for the CSJ (Pangle) ad SDK, an ad service that can't be had: the "not interested"
 * choice of a feed ad (the stand-in offers none).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
