/*
 * Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had: the native ad loader.
 * A load answers at once: an empty placement id is a load error, any other gets the ads asked for.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(400, "invalid placement id"));
            return;
        }
        List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeUnifiedADData());
        }
        listener.onADLoaded(ads);
    }
}
