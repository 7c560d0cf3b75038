/*
 * Keeps one banner, like the Huawei loader. On devices marked unsupported (xiaomiSupported 0) the
 * entry fails at once with "-1". Otherwise the previous banner is destroyed and a new BannerAd
 * loads the entry's code id.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.video.lizhi.AdCompanyConfig;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import java.util.ArrayList;

/** Xiaomi's (company 23) banner into a container, where the Xiaomi ad service can run. */
public class XiaoMiUtils {

    private BannerAd bannerAd;

    public void LoadKPAd(final ViewGroup container, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> ads, final Context context,
                         final ADRecursionCallHelper callHelper, boolean fapingType, boolean videoPlay) {
        if (AdCompanyConfig.xiaomiSupported == 0) {
            callHelper.showError("-1", "不支持的机型", ad, ads);
            return;
        }
        close();
        final BannerAd banner = new BannerAd();
        // Stored before loading, so close() can reach the banner while it is still loading.
        bannerAd = banner;
        banner.loadAd(ad.getCode_id(), new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                // The banner draws itself into the container through showAd rather than through
                // ADPlayerUtils.show. That is why clearing the container and making it visible are
                // done here by hand.
                container.removeAllViews();
                banner.showAd(container);
                container.setVisibility(View.VISIBLE);
                callHelper.showSucceed(ad, ads);
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                callHelper.showError(code + "", msg, ad, ads);
            }
        });
    }

    /** Ends the banner shown last. */
    public void close() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }
}
