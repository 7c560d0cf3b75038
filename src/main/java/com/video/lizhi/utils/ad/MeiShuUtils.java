/*
 * Loads a Meishu banner for the entry's code id and shows the returned view alone in the container
 * through ADPlayerUtils.show before reporting success. The error callback carries no detail, so
 * every failure reaches the waterfall helper as code "100" with a fixed no-fill message.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import java.util.ArrayList;

/** Meishu's (company 25) banner into a container. */
public class MeiShuUtils {

    public void LoadKPAd(final ViewGroup container, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> ads, final Context context,
                         final ADRecursionCallHelper callHelper, boolean fapingType, boolean videoPlay) {
        new BannerAdLoader(context, ad.getCode_id(), new BannerAdLoader.BannerAdListener() {
            @Override
            public void onAdLoaded(View adView) {
                ADPlayerUtils.show(container, adView);
                callHelper.showSucceed(ad, ads);
            }

            @Override
            public void onAdError() {
                callHelper.showError("100", "未填充", ad, ads);
            }
        }).loadAd();
    }
}
