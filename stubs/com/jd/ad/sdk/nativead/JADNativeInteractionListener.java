// Stand-in for the JD Union ad SDK's native ad (com.jd.ad.sdk.nativead), which no registry serves:
// what a registered native ad view reports.
package com.jd.ad.sdk.nativead;

import android.view.View;

public interface JADNativeInteractionListener {
    void onExposure();

    void onClick(View view);

    void onClose(View view);
}
