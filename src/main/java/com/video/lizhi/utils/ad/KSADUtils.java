/*
 * Initialises the Kuaishou SDK on every load, using the app id from AdIDUtils and a custom
 * controller from ADCustomUtils. It then requests feed ads for a scene built from the code id. The
 * first ad's feed view is shown through ADPlayerUtils.show.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.video.lizhi.AppConfig;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import java.util.ArrayList;
import com.video.lizhi.utils.ADCustomUtils;
import com.video.lizhi.utils.AdIDUtils;

import java.util.List;

/** Kuaishou's (company 15) feed ad into a container; its code id is Kuaishou's numeric placement id. */
public class KSADUtils {

    public void LoadKPAd(final ViewGroup container, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> ads, final Context context,
                         final ADRecursionCallHelper callHelper, boolean fapingType, boolean videoPlay) {
        KsAdSDK.init(AppConfig.getAppContext(), new SdkConfig.Builder()
                .appId(AdIDUtils.KS_INIT)
                .customController(new ADCustomUtils(context).getKScustomController())
                .build());
        // The code id must be a decimal number such as "123456". Anything else makes
        // Long.parseLong throw NumberFormatException here, before any callback, so the helper is
        // not told.
        KsScene scene = new KsScene.Builder(Long.parseLong(ad.getCode_id())).build();
        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                callHelper.showError(code + "", msg, ad, ads);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // A null or empty list is reported as failure code "-1" so the waterfall moves on.
                if (list == null || list.isEmpty()) {
                    callHelper.showError("-1", "未返回广告", ad, ads);
                    return;
                }
                ADPlayerUtils.show(container, list.get(0).getFeedView(context));
                callHelper.showSucceed(ad, ads);
            }
        });
    }
}
