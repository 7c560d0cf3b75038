// Stand-in for the JD Union ad SDK's interstitial (com.jd.ad.sdk.interstitial), which no registry serves.
package com.jd.ad.sdk.interstitial;

import android.view.View;

public interface JADInterstitialListener {
    void onLoadSuccess();
    void onLoadFailure(int code, String message);
    void onRenderSuccess(View view);
    void onRenderFailure(int code, String message);
    void onExposure();
    void onClick();
    void onClose();
}
