/*
 * Keeps at most one banner: each load first destroys the previous one, then loads a new BannerView
 * for the entry's code id and shows it through ADPlayerUtils.show on success. When AdCompanyConfig
 * reports Huawei as unsupported (0), the entry fails at once with code "-1". The waterfall then
 * moves on without calling the SDK.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.banner.BannerView;
import com.video.lizhi.AdCompanyConfig;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import java.util.ArrayList;

/** Huawei's (company 22) banner into a container, where the Huawei ad service can run. */
public class HuaWeiUtils {

    private BannerView bannerView;

    public void LoadKPAd(final ViewGroup container, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> ads, final Context context,
                         final ADRecursionCallHelper callHelper, boolean fapingType, boolean videoPlay) {
        if (AdCompanyConfig.huaweiSupported == 0) {
            callHelper.showError("-1", "不支持的机型", ad, ads);
            return;
        }
        close();
        final BannerView view = new BannerView(context);
        // Stored before loading, so close() can destroy the banner even if it never finishes
        // loading.
        bannerView = view;
        view.setAdId(ad.getCode_id());
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ADPlayerUtils.show(container, view);
                callHelper.showSucceed(ad, ads);
            }

            @Override
            public void onAdFailed(int errorCode) {
                // Huawei reports only a numeric code, so the message sent to the helper is empty.
                callHelper.showError(errorCode + "", "", ad, ads);
            }
        });
        view.loadAd(new AdParam.Builder().build());
    }

    /** Ends the banner shown last. */
    public void close() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }
}
