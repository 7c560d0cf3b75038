// Stand-in for the Pinduoduo ad SDK's init (com.xunmeng.amiibo), which no registry serves:
// there is no Pinduoduo service here, so init has nothing to set up.
package com.xunmeng.amiibo;

import android.app.Application;

public final class c_2 {
    private c_2() {}

    public static void a(Application application, String appId, String appSecret, boolean flag) {
    }
}
