// Stand-in for the JD Union ad SDK's init (com.jd.ad.sdk.bl.initsdk), which no registry serves:
// there is no JD service here, so init has nothing to set up.
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;

public final class JADYunSdk {
    private JADYunSdk() {}

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void init(Context context, String appId) {
    }
}
