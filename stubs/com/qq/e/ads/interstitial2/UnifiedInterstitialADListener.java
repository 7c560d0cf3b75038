/*
 * Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had: the events of a
 * full screen ad.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onADClosed();

    void onADLeftApplication();

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onNoAD(AdError error);

    void onVideoCached();

    void onRenderSuccess();

    void onRenderFail();
}
