package com.video.lizhi;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/** The ad networks (companies) that this build has a loader for, by the company id of the server's ad lists. */
public class AdCompanyConfig {

    private static final Map<String, String> COMPANIES = new HashMap<>();

    static {
        COMPANIES.put("1", "广点通");
        COMPANIES.put("2", "穿山甲");
        COMPANIES.put("5", "红鹭");
        COMPANIES.put("11", "72KJ");
        COMPANIES.put("15", "快手");
        COMPANIES.put("16", "穿山甲");
        COMPANIES.put("18", "Hi量");
        COMPANIES.put("21", "趣盟");
        COMPANIES.put("22", "华为");
        COMPANIES.put("23", "小米");
        COMPANIES.put("25", "美数");
        COMPANIES.put("26", "百度");
        COMPANIES.put("28", "UBix");
        COMPANIES.put("29", "InMe");
        COMPANIES.put("30", "Sigmob");
    }

    /**
     * 1: a second failure of an entry already failed once is only logged (debug builds go on);
     * any other value: every failure moves the waterfall on.
     */
    public static int errorRetrySwitch = 1;
    /** Debug builds with the "test_ad" preference: 0 loads every entry through that company, else only its entries are tried. */
    public static int testAdMode = 0;
    /** 1 where the Huawei ad service can run (a Huawei or Honor device). */
    public static int huaweiSupported = isMaker("huawei", "honor") ? 1 : 0;
    /** 1 where the Xiaomi ad service can run (a Xiaomi device). */
    public static int xiaomiSupported = isMaker("xiaomi") ? 1 : 0;
    /** 1 while a Huawei reward ad is up. */
    public static int huaweiShowing = 0;

    private static boolean isMaker(String... makers) {
        for (String maker : makers) {
            if (maker.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    /** The network's name, or null for a company id this build doesn't know. */
    public static String getCompanyName(String companyId) {
        return COMPANIES.get(companyId);
    }

    /** Whether this build has a loader for the company. */
    public static boolean isSupported(String companyId) {
        return COMPANIES.containsKey(companyId);
    }

    /** Shows the ad mark of the company's ad on the icon (when there is one). */
    public static void setAdIcon(String companyId, ImageView icon) {
        if (icon == null) {
            return;
        }
        if (isSupported(companyId)) {
            icon.setImageResource(R.drawable.ad_mark);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /** Starts the Baidu SDK before a Baidu ad; its stand-in needs no start. */
    public static void initBaidu(Context context) {
    }
}
