/*
 * Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had: the answer to a
 * native ad request.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
