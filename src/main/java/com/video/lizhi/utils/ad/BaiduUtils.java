/*
 * Initialises the Baidu SDK with the context and loads an AdView for the entry's code id. When the
 * ad is ready, ADPlayerUtils.show puts that view alone in the container and the waterfall helper
 * is told of success. A failure goes to the helper with an empty code and Baidu's reason.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.video.lizhi.AdCompanyConfig;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import java.util.ArrayList;

/** Baidu's (company 26) banner into a container. */
public class BaiduUtils {

    public void LoadKPAd(final ViewGroup container, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> ads, final Context context,
                         final ADRecursionCallHelper callHelper, boolean fapingType, boolean videoPlay) {
        AdCompanyConfig.initBaidu(context);
        final AdView view = new AdView(context, ad.getCode_id());
        view.setListener(new AdView.AdViewListener() {
            @Override
            public void onAdReady() {
                ADPlayerUtils.show(container, view);
                callHelper.showSucceed(ad, ads);
            }

            @Override
            public void onAdFailed(String reason) {
                callHelper.showError("", reason, ad, ads);
            }
        });
        view.loadAd();
    }
}
