/*
 * Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had: the events of a
 * native ad on screen.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
