/*
 * Stand-in for the Hi量 (Hling) ad SDK, an ad service that can't be had: the events of a
 * video ad.
 */
package com.hling.sdk.listener;

public interface HlVideoListener {
    void onSuccess();

    void onAdFailed(String error, int code);

    void onAdShow();

    void onAdClick();

    void onPlayEnd();

    void onAdClose();
}
