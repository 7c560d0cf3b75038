// Stand-in for the JD Union ad SDK's native ad (com.jd.ad.sdk.nativead), which no registry serves:
// what a registered native splash view reports, with its countdown.
package com.jd.ad.sdk.nativead;

import android.view.View;

public interface JADNativeSplashInteractionListener {
    void onExposure();

    void onCountdown(int seconds);

    void onClick(View view);

    void onClose(View view);
}
