// Stand-in for the Pinduoduo ad SDK's splash loader (com.xunmeng.amiibo.d.a), which no registry
// serves. There is no Pinduoduo service: every request fills at once, on the main thread, with one
// ad whose image is the SDK stub server's creative (empty when no stub server runs).
package com.xunmeng.amiibo.d.a;

import android.os.Handler;
import android.os.Looper;
import com.xunmeng.amiibo.b_2;
import java.util.Collections;

public final class a_2 {
    /** The price every stand-in ad bids; there is no Pinduoduo service to bid, so it is set here. */
    public static int standInPrice = 0;
    /** The last ad loaded. */
    public static d_2 lastAd;

    private a_2() {}

    public static void a(b_2 request, c_2 listener) {
        String server = System.getProperty("poly.sdk.config.server");
        String image = server == null ? "" : server + "/creative/" + request.placementId + ".png";
        new Handler(Looper.getMainLooper()).post(() -> {
            lastAd = new d_2(new e_2(Collections.singletonList(image), standInPrice));
            listener.onADLoadSuccess(Collections.singletonList(lastAd));
        });
    }
}
