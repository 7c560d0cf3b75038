/*
 * Each loader takes one waterfall entry and asks its network for a single ad under the entry's
 * code id. It puts the result alone in the given container through show. It then calls the
 * ADRecursionCallHelper with the entry and the whole list: showSucceed once the ad is in place, or
 * showError with a code and message so the helper can move on. The GDT and CSJ loaders also count
 * each step as analytics events under a page picked from isvideo; the 红鹭 loader counts nothing.
 * The other networks' loaders in this package reuse show.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.nextjoy.library.util.DisplayUtil;
import com.qamob.api.comm.QaAdSdk;
import com.qamob.sdk.ad.QaAdNative;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppConfig;
import com.video.lizhi.R;
import com.video.lizhi.constants.AdConstants;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ads of a player's ad place (pre-roll and stream) from GDT, CSJ and 红鹭 (company 5): each
 * loads its entry's ad into the container and tells the waterfall helper.
 */
public class ADPlayerUtils extends ADBaseUtils {

    /**
     * A lazily created instance, separate from the one ADBaseUtils.ins() returns, so init sets up
     * its own adNative.
     */
    private static ADPlayerUtils utils;

    public static ADPlayerUtils ins() {
        if (utils == null) {
            utils = new ADPlayerUtils();
        }
        return utils;
    }

    /** The statistics page of the ad place: video ads or not (isvideo "0"). */
    private static String page(String isvideo) {
        // For example, isvideo "0" gives AD_VIDEO_PLAY, while "1", any other value or null gives
        // AD_VIDEO_PLAY_V, because TextUtils.equals accepts null.
        return TextUtils.equals("0", isvideo) ? AdConstants.AD_VIDEO_PLAY : AdConstants.AD_VIDEO_PLAY_V;
    }

    /** Shows the ad's view alone in the container. */
    static void show(ViewGroup container, View adView) {
        // Clearing first keeps a single ad in the container when a later entry succeeds after an
        // earlier one. The container is made visible even if it was hidden before.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    public void loadVideoStreamGDTAd(final Context context, String isvideo, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> ads,
                                     final ADRecursionCallHelper callHelper, final FrameLayout container, boolean videoPlay) {
        final String page = page(isvideo);
        final String codeId = ad.getCode_id();
        adStatistics(context, page, ADStatisticsType.ad_request, ADType.GDT, codeId);
        // The request asks for one ad (loadData(1)). Results come back only through this listener.
        new NativeUnifiedAD(context, codeId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A load with no ads counts as a failure with the local code "404", so the
                // waterfall still moves on.
                if (list == null || list.isEmpty()) {
                    adStatistics(context, page, ADStatisticsType.ad_request_faild, ADType.GDT, codeId);
                    callHelper.showError("404", "广告列表为空", ad, ads);
                    return;
                }
                adStatistics(context, page, ADStatisticsType.ad_request_success, ADType.GDT, codeId);
                // Only the first ad is used. It is laid out in video_ad_item_column with its title
                // and image.
                NativeUnifiedADData data = list.get(0);
                View view = View.inflate(context, R.layout.video_ad_item_column, null);
                ((TextView) view.findViewById(R.id.tv_title1)).setText(data.getTitle());
                new AQuery(view).id(R.id.iv_ad).image(data.getImgUrl(), false, true, 0, 0);
                show(container, view);
                // The ad button and the image are registered as the clickable views inside the
                // native ad container, so a tap on either goes to the ad.
                data.bindAdToView(context, (NativeAdContainer) view.findViewById(R.id.native_ad_container), null,
                        Arrays.asList(view.findViewById(R.id.ad_btn), view.findViewById(R.id.iv_ad)));
                // For pattern type 2 the ad is also bound to gdt_media_view; other patterns use
                // only the title and image.
                if (data.getAdPatternType() == 2) {
                    data.bindMediaView((MediaView) view.findViewById(R.id.gdt_media_view), null, null);
                }
                callHelper.showSucceed(ad, ads);
            }

            @Override
            public void onNoAD(AdError error) {
                // The failure statistic joins the SDK's code and message with an underscore; for
                // example, code 12 with message "x" gives "12_x". The same code, as text, goes to
                // the helper.
                adStatistics(context, page, ADStatisticsType.ad_request_faild, ADType.GDT, codeId, error.getErrorCode() + "_" + error.getErrorMsg());
                callHelper.showError(error.getErrorCode() + "", error.getErrorMsg(), ad, ads);
            }
        }).loadData(1);
    }

    public void loadVideoStreamCSJAd(final Context context, String isvideo, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> ads,
                                     final FrameLayout container, final ADRecursionCallHelper callHelper, boolean videoPlay, boolean isCat8) {
        init(context);
        final String page = page(isvideo);
        final String codeId = ad.getCode_id();
        // Asks for one express ad as wide as the screen. The width is given in pixels and
        // converted to dp, because express sizes are in dp; the height is passed as 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(AppConfig.supportDeepLink)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DisplayUtil.px2dip(context, AppConfig.getScreenWidth()), 0)
                .build();
        adStatistics(context, page, ADStatisticsType.ad_request, ADType.CSJ, codeId);
        // Loading and rendering are separate steps. The load callback only counts the request
        // result, and the ad is shown or reported to the helper after render().
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                adStatistics(context, page, ADStatisticsType.ad_request_faild, ADType.CSJ, codeId, code + "_" + message);
                callHelper.showError(code + "", message, ad, ads);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty load counts as a failure with the local code "400".
                if (list == null || list.isEmpty()) {
                    adStatistics(context, page, ADStatisticsType.ad_request_faild, ADType.CSJ, codeId);
                    callHelper.showError("400", "未返回填充", ad, ads);
                    return;
                }
                adStatistics(context, page, ADStatisticsType.ad_request_success, ADType.CSJ, codeId);
                TTNativeExpressAd expressAd = list.get(0);
                // The listener is attached before render() so that no render result is missed.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adStatistics(context, page, ADStatisticsType.ad_click, ADType.CSJ, codeId);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure after a good load still sends the waterfall on to the
                        // next entry.
                        adStatistics(context, page, ADStatisticsType.ad_visiable_faild, ADType.CSJ, codeId);
                        callHelper.showError(code + "", msg, ad, ads);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        adStatistics(context, page, ADStatisticsType.ad_visiable_success, ADType.CSJ, codeId);
                        // The rendered view goes into the container, and success is reported only
                        // at this point.
                        show(container, view);
                        callHelper.showSucceed(ad, ads);
                    }
                });
                expressAd.render();
            }
        });
    }

    /** 红鹭's (company 5) feed ad. */
    public void loadVideoStreamCBXAd(Context context, final ViewGroup container, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> ads,
                                     final ADRecursionCallHelper callHelper, boolean videoPlay) {
        // Nothing is counted for 红鹭. Its errors reach the helper with an empty code and the SDK's
        // message, and the view the SDK returns is shown as it is.
        QaAdSdk.getInstance().createAdNative(context).loadExpressAd(ad.getCode_id(), new QaAdNative.ExpressAdListener() {
            @Override
            public void onError(String msg) {
                callHelper.showError("", msg, ad, ads);
            }

            @Override
            public void onExpressAdLoad(View adView) {
                show(container, adView);
                callHelper.showSucceed(ad, ads);
            }
        });
    }
}
