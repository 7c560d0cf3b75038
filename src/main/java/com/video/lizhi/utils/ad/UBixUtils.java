/*
 * Loads a UBix banner for the entry's code id. On success, ADPlayerUtils.show puts the returned
 * view alone in the container and the waterfall helper is told of success. On failure, the SDK's
 * numeric code, as text, and its message go to the helper so the next entry can run.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ubix.sdk.UBixBannerAd;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import java.util.ArrayList;

/** UBix's (company 28) banner into a container. */
public class UBixUtils {

    public void LoadKPAd(final ViewGroup container, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> ads, final Context context,
                         final ADRecursionCallHelper callHelper, boolean fapingType, boolean videoPlay) {
        new UBixBannerAd(context, ad.getCode_id()).loadAd(new UBixBannerAd.BannerAdListener() {
            @Override
            public void onAdLoaded(View adView) {
                ADPlayerUtils.show(container, adView);
                callHelper.showSucceed(ad, ads);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                callHelper.showError(code + "", msg, ad, ads);
            }
        });
    }
}
