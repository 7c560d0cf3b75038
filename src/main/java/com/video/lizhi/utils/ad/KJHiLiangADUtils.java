/*
 * Loads one Hi量 native ad for the entry's code id. On success, ADPlayerUtils.show puts the
 * returned view alone in the container and the waterfall helper is told of success. A failure is
 * passed on with the SDK's numeric code, as text, and its message.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hling.sdk.HlNativeAd;
import com.hling.sdk.listener.HlNativeListener;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import java.util.ArrayList;

/** Hi量's (company 18) feed ad into a container. */
public class KJHiLiangADUtils {

    public void LoadKPAd(final ViewGroup container, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> ads, final Context context,
                         final ADRecursionCallHelper callHelper, boolean fapingType, boolean videoPlay) {
        new HlNativeAd(ad.getCode_id(), context, new HlNativeListener() {
            @Override
            public void onSuccess(View adView) {
                ADPlayerUtils.show(container, adView);
                callHelper.showSucceed(ad, ads);
            }

            @Override
            public void onAdFailed(String error, int code) {
                callHelper.showError(code + "", error, ad, ads);
            }
        }).loadAd();
    }
}
