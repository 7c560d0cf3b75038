package com.video.lizhi.utils.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;

/** The base of the ad loaders: the CSJ loader and the statistics of each ad event. */
public class ADBaseUtils {

    private static ADBaseUtils instance;

    public static ADBaseUtils ins() {
        if (instance == null) {
            instance = new ADBaseUtils();
        }
        return instance;
    }

    /** The event of an ad that a statistic counts. */
    public enum ADStatisticsType {
        ad_request, ad_request_success, ad_request_faild, ad_click, ad_visiable_success, ad_visiable_faild
    }

    /** The network of the ad. */
    public enum ADType {
        CSJ, GDT, KS, FX, HL, HI, BAIDU, MEISHU, QUTOUTIAO, INMOBI, QEKJ, SIGMOB, HUAWEI, XIAOMI
    }

    /** The CSJ loader, made by init. */
    protected TTAdNative adNative;

    protected void init(Context context) {
        if (adNative == null) {
            adNative = new TTAdNative(context.getApplicationContext());
        }
    }

    /** Counts one event of an ad of a placement (page, e.g. "adJiLi") as an analytics event named after the page. */
    public void adStatistics(Context context, String page, ADStatisticsType type, ADType adType, String codeId) {
        adStatistics(context, page, type, adType, codeId, null);
    }

    public void adStatistics(Context context, String page, ADStatisticsType type, ADType adType, String codeId, String extra) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type.name());
        map.put("ad_type", adType.name());
        map.put("code_id", String.valueOf(codeId));
        if (extra != null) {
            map.put("extra", extra);
        }
        UMUpLog.upLog(context, page, map);
    }
}
