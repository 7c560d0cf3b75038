/*
 * String keys that name ad placements, plus an int code and two app id strings. Lookups match on
 * the string values, so each value can change only together with whatever reads that same text.
 */
package com.video.lizhi.constants;

public class AdConstants {


    public static final String AD_LETTER = "adLetter";
    public static final String AD_DOWNLOAD = "adDownload";
    public static final String AD_EPISODE = "adEpsi";
    public static final String AD_STIMULATE = "adStimulate";
    public static final String AD_SEARCH = "adSearch";
    public static final String AD_EXIT_APP = "adExitApp";
    public static final String AD_DETAIL_RECOMMEND = "adDetailRecommend";
    /**
     * Each key here has its own distinct value, so no two placements share a lookup string.
     */
    public static final String AD_CHECK_USB = "adCheckUSB";
    /**
     * 播放暂停
     */
    public static final String AD_PLAY_PAUSE = "adPlayPause";
    public static final String AD_JILI = "adJiLi";
    public static final String AD_TABLE_PLAQUE = "adTablePlaque";
    /**
     * Entries ending in _V are separate keys from their base names, with their own values ending
     * in "V".
     */
    public static final String AD_ALL_VIDEO = "adAllVideo";
    public static final String AD_ALL_VIDEO_V = "adAllVideoV";
    public static final String AD_HOME_LIST_RECOMMEND = "adHomeListRecommend";
    public static final String AD_HOME_LIST_RECOMMEND_V = "adHomeListRecommendV";
    public static final String AD_SHUA_LIST_RECOMMEND = "adShuaListRecommend";
    public static final String AD_SHUA_LIST_RECOMMEND_V = "adShuaListRecommendV";
    public static final String AD_DETAIL_RECOMMEND_V = "adDetailRecommendV";
    public static final String AD_USER_CENTER = "adUsercenter";
    public static final String AD_VIDEO_PLAY_V = "adVideoPlayV";
    public static final String AD_VIDEO_PLAY = "adVideoPlay";
    public static final String AD_COLUMN_V = "adColumnV";
    public static final String AD_COLUMN = "adColumn";
    public static final String AD_LOCK_SCREEN_V = "adLockScreenV";
    public static final String AD_LOCK_SCREEN = "adLockScreen";
    public static final String AD_BANNER = "adBanner";
    public static final String AD_SPLASH = "adSplash";   //闪屏
    /**
     * The only int entry in the class; the others are strings.
     */
    public static final int AD_SDK_VERSION_CODE = 21060401;
    public static final String AD_APP_ID_FIRST = "YOUR_APP_ID_1";
    public static final String AD_APP_ID_SECOND = "YOUR_APP_ID_2";
    public static final String AD_SHUA_YI_SHUA_DRAW = "adShuaYiShuaDraw";


}
