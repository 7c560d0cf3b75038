/*
 * Shared compile-time constants: string keys for intent extras, preferences and payload fields,
 * int codes, two ratios, a timeout and an action string. Static final strings and primitives
 * initialized with constants are inlined into callers by the Java compiler, so a changed value
 * reaches only classes recompiled against it. Several constants share one value, so comparing
 * against one of them cannot show which name produced the value. Lookups match on the string text,
 * not the constant name.
 */
package com.video.lizhi.constants;

/**
 * Description：     常量类
 */
public class AppConstants {

    /**
     * The first three keys differ only by prefix; MSG_TYPE_KEY ("msg_type") and MSG_TYPE
     * ("msgType") further down are different strings.
     */
    public static final String    MSG_TYPE_KEY                  = "msg_type";
    public static final String    CAT_TYPE                      = "cat_type";
    public static final String    BIZ_TYPE                      = "biz_type";
    /**
     * Keys with the NG_ prefix form one group; their values use the same lower-case "ng_" prefix.
     */
    public static final String    NG_VERSION_CODE               = "ng_version_code";

    public static final String    NG_APP_ID                     = "ng_app_id";

    public static final String    NG_PHONE_TYPE                 = "ng_phone_type";         //手机型号key
    public static final String    NG_AD_VERSION                 = "ng_ad_version";         //版本标识key

    public static final String    NG_API_TOKEN                  = "ng_api_token";

    public static final String    NG_API_TOKEN_ID               = "ng_api_token_id";
    public static final String    NG_TOKEN_URI                  = "ng_token_uri";
    public static final String    NG_BASE_URL                   = "ng_base_url";

    /**
     * The value here has no underscore between "ws" and "time", so readers must use this exact
     * text.
     */
    public static final String    NG_WS_TIME                    = "ng_wstime";

    public static final String    NG_PLAY_PARAM_URI             = "ng_play_param_uri";
    public static final String    NG_LIST_URI                   = "ng_list_uri";
    public static final String    NG_HOST_LIST                  = "ng_host_list";

    /**
     * These keys carry extras such as push data, ids, titles and links. Each has its own value
     * except TITLE, which TITLE_ALT repeats.
     */
    public static final String    PUSH_EXTRA                    = "push_extra";         //推送字段
    public static final String    NEW_ID                        = "newId";
    public static final String    TYPE                          = "type";
    public static final String    TITLE                         = "title";              //标题
    public static final String    WEB_URL                       = "web_url";            //链接地址
    public static final String    SHARE_URL                     = "share_url";       //分享url
    public static final String    FROM_NINEXIU                  = "from_ninexiu";
    public static final String    ROOM_ID                       = "roomid";

    /**
     * The seven danmu keys have distinct values, so each setting is stored and read on its own.
     */
    public static final String    DANMU_POSITION                = "danmu_weizhi";          //弹幕位置key
    public static final String    DANMU_GESTURE                 = "danmu_shoushi";          //弹幕手势key
    public static final String    DANMU_TEXT_OPACITY            = "danmu_texttouming";         //弹幕文字透明度key
    public static final String    DANMU_TEXT_SIZE               = "danmu_textsize";             //弹幕文字大小key
    public static final String    DANMU_AUTO                    = "danmu_auto";
    public static final String    DANMU_BACKGROUND              = "danmu_houtai";
    public static final String    DANMU_SMALL_WINDOW            = "danmu_small_window";      //弹幕小窗口

    /**
     * Switch, count and flag keys; they are lower-case values, unlike the upper-case VIDEO_* group
     * below.
     */
    public static final String    VIDEO_SWITCH                  = "video_switch";            //视频开关
    public static final String    AD_SELECT                     = "ad_select";               //广告选择
    public static final String    AD_INFO_COUNT                 = "ad_info_count";
    public static final String    AD_LOAD_FEED_COUNT            = "ad_load_feed_count";
    public static final String    AD_DETAIL_COUNT               = "ad_detail_count";
    public static final String    COPYRIGHT_NOTICE              = "copyright_notice";
    public static final String    SYSTEM_STYLE                  = "system_style";              //系统样式key
    public static final String    TRANSLATE_JSON                = "translate_json";                 //翻译json
    public static final String    SPLASH_IMAGE_RESULT           = "splash_image_result";
    public static final String    DOWNLOAD_VIDEO                = "download_video";            //下载视频
    public static final String    TEST_DOWNLOAD                 = "test_dowload";
    public static final String    WIFI_REMIND                   = "wifi_remind";
    public static final String    WIFI_IS_REMIND                = "wifi_is_remind";
    /**
     * Holds the auto-play-next setting under "auto_play_next"; AUTO_IS_TEST, AUTO_DEV and
     * AUTO_DEBUG use their own distinct values.
     */
    public static final String    AUTO_PLAY_NEXT                = "auto_play_next";           //是否自动播放下条
    public static final String    AUTO_IS_TEST                  = "auto_istest";
    public static final String    AUTO_DEV                      = "auto_dev";
    public static final String    AUTO_DEBUG                    = "auto_debug";

    /**
     * Unlike most keys, the VIDEO_* values from VIDEO_LIVE_FY onward are upper-case and equal to
     * their constant names.
     */
    public static final String    LIVE_OBJECT                   = "live_object";               //直播
    public static final String    VIDEO_OBJECT                  = "video_object";
    public static final String    VIDEO_LIVE_FY                 = "VIDEO_LIVE_FY";
    public static final String    VIDEO_DETAIL                  = "VIDEO_DETAIL";
    public static final String    VIDEO_SMALL                   = "VIDEO_SMALL";
    public static final String    VIDEO_COMPETITION             = "VIDEO_COMPETITION";

    /**
     * The seven level names are plain strings. Nothing in this class ranks or orders them.
     */
    public static final String    VISCOUNT_LEVEL                 = "viscount"; //子爵级别
    public static final String    BARON_LEVEL                    = "baron";//男爵级别
    public static final String    EARL_LEVEL                     = "earl"; //伯爵级别
    public static final String    MARQUIS_LEVEL                  = "marquis"; //侯爵级别
    public static final String    DUKE_LEVEL                     = "duke"; //公爵级别
    public static final String    KING_LEVEL                     = "king"; //国王级别
    public static final String    EMPEROR_LEVEL                  = "emperor"; //皇帝级别

    /**
     * Sharing and search keys. SHARE_URL above and SHARE_TITLE here are separate entries.
     */
    public static final String    SHARE_TITLE                   = "share_title";         //分享标题
    public static final String    SHARE_TID                     = "share_tid";
    public static final String    SEARCH_DATE_LIST              = "search_date_list";
    public static final String    THIRD_PLATFORM                = "third_platform"; //第三方平台类型
    public static final String    KEYWORD                       = "keyword";
    public static final String    SHARE_DYNAMIC                 = "share_dynamic";
    public static final String    SHARE_NEWS                    = "share_news";
    public static final String    SHARE_VIDEO                   = "share_video";
    public static final String    TAGS                          = "tags";
    public static final String    LINK_URL                      = "linkUrl";
    public static final String    NEWS_ID                       = "newsid";
    public static final String    ARTICLE_CLICKED               = "article_clicked";
    public static final String    MSG_TYPE                      = "msgType";
    public static final String    VIDEO_TYPE                    = "video_type";
    public static final String    COLUMN_ID                     = "columnId";
    public static final String    TYPE_ID                       = "typeId";
    public static final String    BODY                          = "body";
    public static final String    LEVEL                         = "level";
    /**
     * Four more level kinds use short lower-case values and sit alongside the LEVEL key "level".
     */
    public static final String    ANCHOR_LEVEL                  = "anchor"; //主播级别
    public static final String    MANAGER_LEVEL                 = "manager"; //房管级别
    public static final String    NOBLE_LEVEL                   = "noble"; //贵族级别
    public static final String    BADGE_LEVEL                   = "badge"; //徽章级别
    public static final String    IS_NOTIFY                     = "is_notify";
    public static final String    APP_LOCK                      = "applock";
    /**
     * The value drops the "_KEY" suffix that the name carries.
     */
    public static final String    VIDEO_OBJECTION_HELP_KEY      = "VIDEO_OBJECTION_HELP";
    public static final String    VIDEO_OBJECTION_LIST          = "video_objection_list";
    public static final String    IS_FROM_PUSH                  = "isFromPush";//判断是否来自推送
    /**
     * The stored value is the text as written, which is not the same as the constant name.
     */
    public static final String    OPERATOR_DOWNLOAD             = "OPERATOR_DOWLOAD";//运 营商网络下载
    public static final String    WHETHER_PROMPT                = "WHETHER_PROMPT";
    public static final String    OPERATOR_REMIND               = "OPERATOR_RAMIND"; //运营商下是否提醒
    public static final String    IS_TRACE_UP                   = "isTraceup";
    /**
     * Holds the same string as IS_TRACE_UP, so both names address one entry.
     */
    public static final String    IS_TRACE_UP_2                 = "isTraceup";

    /**
     * CODE_ONE to CODE_EIGHT equal 1 to 8 in order.
     */
    public static final int       CODE_ONE                      = 1;
    public static final int       CODE_TWO                      = 2;
    public static final int       CODE_THREE                    = 3;
    public static final int       CODE_FOUR                     = 4;
    public static final int       CODE_FIVE                     = 5;
    public static final int       CODE_SIX                      = 6;
    public static final int       CODE_SEVEN                    = 7;
    public static final int       CODE_EIGHT                    = 8;
    /**
     * Plain numeric codes whose names repeat their values.
     */
    public static final int       CODE_13002                    = 13002;
    public static final int       CODE_13003                    = 13003;
    public static final int       CODE_13004                    = 13004;
    public static final int       CODE_12004                    = 12004;
    public static final int       SIXTY                         = 60;
    /**
     * CODE_ONE_K equals CODE_ONE and CODE_TWO_L equals CODE_TWO; the suffix does not change the
     * number.
     */
    public static final int       CODE_ONE_K                    = 1;
    public static final int       CODE_TWO_L                    = 2;
    /**
     * VALUE_100_Y below has the same value, 100.
     */
    public static final int       VALUE_100_X                   = 100;

    /**
     * Matches the adapter's LEFTOFRIGHT_SLIDE_LONG (104). Passing it as the adapter's themType
     * selects the slide long layout and margins.
     */
    public static final int       THEME_TYPE_SLIDE_LONG         = 104; //长图
    /**
     * Two more aliases, for 1 and 4.
     */
    public static final int       CODE_ONE_J                    = 1;
    public static final int       CODE_FOUR_J                    = 4;

    public static final String    IMAGE                         = "image";
    public static final String    GAME_OBJECT                   = "game_obj";
    public static final String    USER_OBJECT                   = "user_obj";
    public static final String    COMMUNITY_OBJECT              = "community_obj";
    public static final String    COMMENT_OBJECT                = "comment_object";
    public static final String    CATEGORY_OBJECT               = "category_object";
    public static final String    USER_ID_KEY                   = "uid";                      //用户userId
    /**
     * The three TAB_USER_SETTING values must be used exactly as spelled here for lookups to line
     * up.
     */
    public static final String    TAB_USER_SETTING_KEY          = "tab_user_seeting_key";
    public static final String    TAB_USER_SETTING_STRING       = "tab_user_seeting_string";
    public static final String    TAB_USER_SETTING_BOOLEAN      = "tab_user_seeting_boolen";

    public static final String    RESULT_CODE                   = "result_code";
    public static final String    PHONE_NUM                     = "phone_num";                     // 登录的手机号
    public static final String    PHONE_SMS_CODE                = "phone_smscode";
    /**
     * The 2.0 literal forces double division, giving about 0.6667; with 2 / 3 in int math the
     * result would be 0.
     */
    public static final double    RATIO_TWO_THIRDS              = 2.0 / 3.0;              //宽长 2/3
    /**
     * Evaluates to 0.4 for the same reason.
     */
    public static final double    RATIO_TWO_FIFTHS              = 2.0 / 5.0;              //宽长 2/5
    public static final String    IMAGE_PICK_PATH               = "image_pick_path";
    public static final String    MY_AD                         = "my_ad";
    /**
     * Holds "title", the same value as TITLE.
     */
    public static final String    TITLE_ALT                     = "title";


    /**
     * The value text is kept as written and must be used as is by readers.
     */
    public static final String    HOME_RETURN_AD                = "hom_retrun_ad";
    public static final String    FROM_TYPE                     = "from_type";         //来自哪里

    /**
     * The two AD_HOME values are upper-case and shorter than their names.
     */
    public static final String       DO_MAIN_HOST                  = "do_main_host";
    public static final String       AD_HOME                  = "AD_HOM";
    public static final String       AD_HOME_NUM                  = "AD_HOM_NUM";
    public static final String       PUBLIC_ENTRY                  = "public_entry";//公会入口
    public static final String       PUBLIC_BOX_LIST                  = "public_boxlist";//公会列表


    public static final String       CHANNEL_ID               = "CHID";
    /**
     * 30 × 1000 = 30000 milliseconds. The L suffix makes the multiplication happen in long.
     */
    public static final long       TIMEOUT_30S               = 30*1000L;

    /**
     * Plain scheme and directory names, used as text.
     */
    public static final String       HTTP_SCHEME                    = "http";
    public static final String       HTTP_CACHE_DIR                   = "http_cache";


    /**
     * Three messenger and turntable keys with distinct values.
     */
    public static final String       MAIN_MESSENGER                 = "main_messeger";
    public static final String       MAIN_MESSENGER_DIE                 = "main_messeger_die";
    public static final String       MAIN_TURN_TABLE                 = "main_turn_table";
    /**
     * 102 and 103 match the adapter's LEFTOFRIGHT_JOINT_ENTRY and LEFTOFRIGHT_FOUR_FIGURE, so
     * these pick those layouts when passed as themType.
     */
    public static final int       THEME_TYPE_JOINT_ENTRY       = 102;              //双入口
    public static final int       THEME_TYPE_FOUR_FIGURE       = 103;              //四图张

    /**
     * Another alias for 1.
     */
    public static final int       CODE_ONE_T                     = 1;

    /**
     * FONT is a key, and the three size strings that follow are its only size values defined here.
     */
    public static final String FONT                    = "font";
    public static final String FONT_SIZE_SMALL         = "small";
    public static final String FONT_SIZE_MIDDLE        = "middle";
    public static final String FONT_SIZE_BIG           = "big";
    /**
     * Video definition keys for resolution, bitrate and frame rate, each with its own value.
     */
    public static final String VIDEO_DEF               = "VideoDef";
    public static final String RESOLUTION              = "resolution";
    public static final String BITRATE                 = "bitrate";
    public static final String FRAME_RATE              = "framerate";
    /**
     * The value adds an "is_" prefix that the name lacks.
     */
    public static final String         SHOW_AD_DOWN_DIALOG = "is_show_ad_down_dialog";

    /**
     * Equals VALUE_100_X.
     */
    public static final int       VALUE_100_Y              = 100;

    /**
     * Web ad state and image keys.
     */
    public static final String WEB_IS_AD = "web_is_ad";             //广告状态
    public static final String WEB_IMAGE = "web_img";               //广告图

    /**
     * Suffixed aliases: three names equal 0, three equal 1, two equal 3, and 2, 4, 5 and 6 appear
     * once each.
     */
    public static final int       CODE_FIVE_K                    = 5;
    public static final int       CODE_SIX_L                     = 6;
    public static final int       CODE_ZERO_O                     = 0;
    public static final int       CODE_ONE_L1                    = 1;
    public static final int       CODE_THREE_L                   = 3;
    public static final int       CODE_ZERO_R                    = 0;
    public static final int       CODE_TWO_M                     = 2;
    public static final int       CODE_THREE_N                     = 3;
    public static final int       CODE_FOUR_M                     = 4;
    public static final int       CODE_ONE_N                     = 1;
    public static final int       CODE_ZERO_S                     = 0;


    /**
     * More suffixed aliases for 1, 2 and 3.
     */
    public static final int       CODE_ONE_G                   = 1;
    public static final int       CODE_TWO_H                   = 2;
    public static final int       CODE_THREE_I                 = 3;
    public static final int       CODE_ONE_D                   = 1;

    /**
     * CODE_TWO_E is 2, while CODE_ONE_Q and CODE_ONE_U are both 1.
     */
    public static final int       CODE_TWO_E                     = 2;
    public static final int       CODE_ONE_Q                     = 1;
    public static final int       CODE_ONE_U                     = 1;



    /**
     * Two more aliases for 2.
     */
    public static final int       CODE_TWO_P                     = 2;
    public static final int       CODE_TWO_V                     = 2;

    /**
     * List key for seek positions.
     */
    public static final String       VIDEO_SEEK_LIST                 = "video_seeklist";
    /**
     * Unlike the short keys, this value is a full dotted name.
     */
    public static final String SCREEN_LIVE_ACTION         = "com.nextjoy.gamefy.SCREEN_LIVE_ACTION";

    /**
     * Plain number whose name repeats its value.
     */
    public static final int     SIZE_360              = 360;

    /**
     * Alias for 7.
     */
    public static final int CODE_SEVEN_M                   = 7;

    /**
     * Short upper-case key used as is.
     */
    public static final String C_TJ                    = "C_TJ";
    public static final String SPECIAL_ID              = "specialId";
    public static final String LIVE_URL                = "live_url";
    /**
     * The adapter reads the preference stored under this key as a JSON list of subscribed content
     * ids, with "" as the default. It re-reads the list after each successful subscribe.
     */
    public static final String MAKE_LIVE_KEY           = "MAKE_LIVE";
    public static final String PARTY_LAYER             = "party_layer";
    public static final String NO_DISTURB              = "no_distur";
    public static final String USER_SCROLL_HIT         = "user_srcoll_hit";
    public static final String USER_SCROLL_HIT_PAGE2   = "user_srcoll_hit_page2";
    /**
     * Two separate switch keys with distinct values.
     */
    public static final String AD_GDT_SWITCH           = "ad_gdt_switch";
    public static final String AD_CSJ_SWITCH           = "ad_csj_switch";
    /**
     * Privacy, list type and jump keys, each with a distinct lower-case value.
     */
    public static final String USER_PRIVACY           = "user_privacy";
    public static final String NINE_SHOW_LIST_TYPE     = "nine_show_list_type";
    public static final String JUMP_H5                 = "jump_h5";
}
