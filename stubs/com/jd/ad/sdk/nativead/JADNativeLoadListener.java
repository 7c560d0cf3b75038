// Stand-in for the JD Union ad SDK's native ad (com.jd.ad.sdk.nativead), which no registry serves:
// the load result of a JADNative.
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String message);
}
