/*
 * Shows one full-screen video ad by walking an ordered list of ad sources until one plays.
 * LoadQPVideo wraps the caller's ADShowChanger in an ADRecursionCallHelper whose error hook calls
 * loadAdList again with what is left of the list, so each failure moves on to the next item and an
 * empty list ends the chain through showErrorEnd. loadAdList takes the first item, starts load
 * timing and picks a loader by the item's company id. Each loader drives one SDK and reports back
 * through showError, showSucceed or timerOut on the helper. A single shared instance holds the
 * state: the current item's ids, the load start time, the started code ids, the Handler that
 * delivers timeouts, and the SDK objects of the latest load.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.hling.sdk.HlFullScreenVideoAd;
import com.hling.sdk.listener.HlVideoListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.nextjoy.library.log.LogUtils;
import com.qamob.sdk.ad.QaAdNative;
import com.qamob.sdk.ad.video.QaFullVideoAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.video.lizhi.AdCompanyConfig;
import com.video.lizhi.AppConfig;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.MyVideoPlayActivity;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADCustomUtils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.AdIDUtils;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * adStatistics, init, adNative and the ADType and ADStatisticsType constants used below are
 * inherited from ADBaseUtils.
 */
public class ADQPVideoUtils extends ADBaseUtils {
    /**
     * Created lazily by ins(). All callers then share the fields below, so a second load started
     * while one is running overwrites adType, loadStrat and the SDK references.
     */
    private static ADQPVideoUtils utils;

    /**
     * Activity from the most recent loadAdList call. upLoadADLoadTime passes it to UMUpLog.
     */
    private Activity mActivity;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static ADQPVideoUtils ins() {
        if (utils == null) {
            utils = new ADQPVideoUtils();
        }
        return utils;
    }

    public ADQPVideoUtils() {
    }

    /**
     * Holds the loaded TTFullScreenVideoAd from onFullScreenVideoAdLoad until
     * onFullScreenVideoCached shows it and clears the field.
     */
    private TTFullScreenVideoAd mttFullVideoAd; //穿山甲全屏广告

    /**
     * Current UnifiedInterstitialAD. loadgdtQPAd closes and destroys any previous one before
     * creating the next, and its callbacks read this field rather than a local.
     */
    private UnifiedInterstitialAD iad;   //广点通全屏广告

    /**
     * Set by hiliang before loadAd, so that its onSuccess callback can check isReady and show the
     * same instance.
     */
    HlFullScreenVideoAd mHlVideoAd;


    /**
     * Company id of the current item, or the debug test_ad override. upLoadADLoadTime falls back
     * to it when called with no type, as it is on success.
     */
    private String adType;
    /**
     * Code id of the current item. loadAdList adds it to startedCodeIds before the loader runs.
     */
    private String code_id;


    /**
     * Start time of the current supported item, set by loadAdList. upLoadADLoadTime measures from
     * it and sends nothing while it is still 0, before any item has started. The KS, CSJ and GDT
     * loaders keep local copies for their own windows.
     */
    private long loadStrat = 0;

    /**
     * Code ids of items whose load has begun. Because it is a list, an id that appears twice in
     * the ad list gets two entries, and ArrayList.remove in the error hook takes out one at a
     * time.
     */
    private ArrayList<String> startedCodeIds = new ArrayList<>();

    /**
     * Request object from AiClkAdManager. Each qutoutiao call replaces it.
     */
    private IMultiAdRequest request;  //趣头条视频广告

    //加载广告的时间统计
    private final int LOAD_TIME_LANG = 1;
    /**
     * Receives the LOAD_TIME_LANG message that loadAdList posts 5000 ms after an item starts. If
     * neither showError nor showSucceed has removed it by then, the load is uploaded as slow with
     * type 3 and the company id carried in msg.obj. The same Handler also runs the KS, CSJ and GDT
     * timeout runnables. The no-argument Handler binds to the looper of the thread that first
     * calls ins().
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOAD_TIME_LANG) {
                String adType = (String) msg.obj;
                upLoadADLoadTime(3, adType);
            }
        }
    };

    /**
     * Countdown views from the qutoutiao overlay layout. They are set when the ad views are built
     * and read later by onADExposed, where cd_time becomes the close control.
     */
    private TextView timeView = null;
    private View cd_time = null;

    /**
     * 加载全屏视频广告
     *
     * @param mContext
     * @param list
     * @param descType
     * @param iv_jl_ad_ico
     * @param adShowChanger
     */
    public void LoadQPVideo(final Activity mContext, final ArrayList<NewAdSubstituteAll> list, final int descType, ImageView iv_jl_ad_ico, final ViewGroup full_video_root, final ADShowChanger adShowChanger) {
        // One helper is built per LoadQPVideo call and passed through every recursive loadAdList
        // call, so all items of one chain report to the same adShowChanger. Each override calls
        // super first and then adds timing and the step to the next item.
        ADRecursionCallHelper adCallHelper = new ADRecursionCallHelper(adShowChanger) {
            @Override
            public void showError(String err, String errMsg, NewAdSubstituteAll item, ArrayList<NewAdSubstituteAll> tpAdList) {
                super.showError(err, errMsg, item, tpAdList);
                LogUtils.d("logADs----全屏视频失败原因" + err + errMsg);
                // Cancels the pending 5000 ms slow-load message, so a failed item does not also
                // get a type 3 report afterwards.
                mHandler.removeMessages(LOAD_TIME_LANG);
                // loadAdList adds each item's code id to startedCodeIds before calling its SDK, and
                // the else branch below removes one entry. So this first branch runs only for a
                // further error on an item whose entry is already gone. Outside debug builds that
                // branch only logs the event and does not move on to the next item.
                if (!startedCodeIds.contains(item.getCode_id()) && AdCompanyConfig.errorRetrySwitch == 1) {
                    if (AppConfig.isDebug) {
                        loadAdList(mContext, descType, iv_jl_ad_ico, adShowChanger, full_video_root, this, tpAdList);   //调试模式多次调用
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("adtype", "全屏" + item.getAd_company_id());
                    map.put("error_code", item.getCode_id());
                    map.put("error_msg", err);
                    UMUpLog.upLog(mContext, "ad_error_rety", map);
                    LogUtils.d("logADs----全屏视频失败后异常 多次调用");
                } else {
                    startedCodeIds.remove(item.getCode_id());
                    //上传统计加载时长 失败
                    upLoadADLoadTime(2, item.getAd_company_id());
                    // tpAdList no longer contains this item, because loadAdList removed it before
                    // starting the load. When it is empty, loadAdList ends the chain through
                    // showErrorEnd.
                    loadAdList(mContext, descType, iv_jl_ad_ico, adShowChanger, full_video_root, this, tpAdList);
                }
            }

            @Override
            public void showErrorEnd() {
                super.showErrorEnd();
                // Tells the caller that the chain finished without a shown ad. This is the only
                // place this class calls adShowChanger.showError.
                adShowChanger.showError("广告循环完毕");
            }

            @Override
            public void showSucceed(NewAdSubstituteAll item, ArrayList<NewAdSubstituteAll> tpAdList) {
                super.showSucceed(item, tpAdList);
                // Stops the slow-load message and uploads type 1, which upLoadADLoadTime sends
                // only when the load took over 3000 ms. Example: an item started at t=0 and shown
                // at t=4200 gives h=4200 and is uploaded under the 3S label. One shown at t=2000
                // sends nothing.
                mHandler.removeMessages(LOAD_TIME_LANG);
                //上传统计加载时长 成功
                upLoadADLoadTime(1, null);
            }
        };
        // The caller's list itself is consumed. Each loadAdList step removes its head, so
        // afterwards the list holds only the items that were never tried.
        loadAdList(mContext, descType, iv_jl_ad_ico, adShowChanger, full_video_root, adCallHelper, list);
    }


    /**
     * 循环加载广告全屏
     *
     * @param mContext
     * @param adCallHelper
     * @param list
     */
    public void loadAdList(final Activity mContext, final int descType, ImageView iv_jl_ad_ico, final ADShowChanger adShowChanger, ViewGroup full_video_root, final ADRecursionCallHelper adCallHelper, ArrayList<NewAdSubstituteAll> list) {
        mActivity = mContext;
        // On an empty list, the helper built in LoadQPVideo tells adShowChanger from showErrorEnd.
        if (list == null || list.size() == 0) {
            if (adCallHelper != null) {
                adCallHelper.showErrorEnd();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("ad_name", "全屏");
            // Each chain that runs out of items logs one AD_ALL_ERROR event for the full-screen
            // placement.
            UMUpLog.upLog(mContext, "AD_ALL_ERROR", map);
            return;
        }
        // The head item is removed before any SDK call. Every recursive call therefore sees a
        // shorter list, and at most the original list's size items are tried.
        final NewAdSubstituteAll item = list.get(0);
        adType = item.getAd_company_id();
        code_id = item.getCode_id();
        list.remove(item);//用完移除
        LogUtils.d("加载全屏广告" + adType);
        // The id is recorded before the debug override and before the clean_AD and isSupported
        // checks. Items skipped by those checks therefore leave their id in startedCodeIds.
        startedCodeIds.add(code_id);

        // The debug override replaces only adType, which picks the loader. The item and its code
        // id stay the same, and isSupported still checks the item's own company id. Example:
        // test_ad set to 15 sends an item listed as company 2 to loadKSAd with that item's code
        // id.
        if (AppConfig.isDebug) {
            int test_add = PreferenceHelper.ins().getIntShareData("test_ad", 0);  //测试广告
            if (test_add > 0) {
                adType = String.valueOf(test_add);
                LogUtils.d("logADs----当前设置为强制类型广告" + adType);
            }
        }
        // With clean_AD set, the chain ends at once through showErrorEnd with the remaining items
        // untried, and no timing is started.
        if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
            adCallHelper.showErrorEnd();
            return;
        }
        LogUtils.print("logADs-------------分割线-----------------");
        LogUtils.d("logADs----全屏广告开始加载" + adType);
        // Unsupported companies are skipped by recursing straight away. No timeout, timing or
        // error is reported for them.
        if (!AdCompanyConfig.isSupported(item.getAd_company_id())) {
            loadAdList(mContext, descType, iv_jl_ad_ico, adShowChanger, full_video_root, adCallHelper, list);
            return;
        }

        //上传广告加载时长
        loadStrat = System.currentTimeMillis();
        LogUtils.d("打印全屏视频开始加载" + adType);
        // Timing starts only for supported items. loadStrat is set just above, and a
        // LOAD_TIME_LANG message carrying adType is due in 5000 ms. showError and showSucceed
        // remove this message; if it is still pending when due, it fires with upload type 3.
        Message message = new Message();
        message.what = LOAD_TIME_LANG;
        message.obj = adType;
        mHandler.sendMessageDelayed(message, 5000);

        //全屏图标展示
        AdCompanyConfig.setAdIcon(adType, iv_jl_ad_ico);

        //区分广告平台
        if (TextUtils.equals("1", adType)) {
            //广点通
            loadgdtQPAd(mContext, adCallHelper, item, list, false);
        } else if (TextUtils.equals("2", adType)) {
            //穿山甲
            loadcsjQPAd(mContext, item, list, adCallHelper);
        } else if (TextUtils.equals("16", adType)) {
            //新穿山甲
            loadcsjQPAd(mContext, item, list, adCallHelper);
        } else if (TextUtils.equals("15", adType)) {
            //快手 全屏快手
            loadKSAd(mContext, descType, item, list, adCallHelper);
        } else if (TextUtils.equals("5", adType)) {
            // 红鹭
            honglu(mContext, descType, item, list, adCallHelper);
        } else if (TextUtils.equals("21", adType) && full_video_root != null) {
            //趣头条
            qutoutiao(mContext, descType, item, list, full_video_root, adCallHelper);
        } else if (TextUtils.equals("18", adType)) {
            // Company ids pick the loader: 1 goes to loadgdtQPAd, 2 and 16 to loadcsjQPAd, 15 to
            // loadKSAd, 5 to honglu, 21 to qutoutiao only when full_video_root is non-null, 18 to
            // hiliang and 30 to sigmob.
            hiliang(mContext, descType, item, list, adCallHelper);
        } else if (TextUtils.equals("30", adType)) {
            //sigmob
            sigmob(mContext, descType, item, list, adCallHelper);
        } else {
            // Any other id, including 21 without a root view, fails the item with -1000. The
            // helper's showError then moves to the next item as for any other failure, since the
            // code id was recorded above.
            adCallHelper.showError("-1000", "没有接入,或没有条件展示", item, list);
        }
    }


    /**
     * Shared by loadKSAd and its callbacks. Either SDK callback sets it true so that the timeout
     * runnable posted for the load stays silent, and each new KS load clears it.
     */
    boolean KS_AD_ISLOAD = false;

    /**
     * Loads a KsFullScreenVideoAd for the item's code id and shows it as soon as it arrives. The
     * SDK is initialised on every call. A 5000 ms runnable reports code 500 through the helper if
     * no load callback has answered, and callbacks that arrive after that window are ignored.
     */
    private void loadKSAd(final Activity mContext, final int descType, final NewAdSubstituteAll item, final ArrayList<NewAdSubstituteAll> tpAdList, final ADRecursionCallHelper adCallHelper) {

        KsAdSDK.init(AppConfig.getAppContext(), new SdkConfig.Builder()
                .appId(AdIDUtils.KS_INIT)
                .showNotification(true)
                .customController(new ADCustomUtils(mContext).getKScustomController())
                .debug(true)
                .build());
        final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!KS_AD_ISLOAD) {
                    adCallHelper.showError("500", "请求超时", item, tpAdList);
                }
            }
        };

        // This local shadows the loadStrat field, so a newer load does not restart this load's
        // 5000 ms window below.
        final long loadStrat = System.currentTimeMillis();
        // Posted before KS_AD_ISLOAD is cleared. The runnable reads the flag only when it runs
        // 5000 ms later, so this order does not affect the current load.
        mHandler.postDelayed(mRunnable, 5000);


        final String adid = item.getCode_id();
        // The request is counted under the adJiLi event, while the later KS success, click and
        // display statistics use adStimulate.
        adStatistics(mContext, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.KS, adid);
        KS_AD_ISLOAD = false;
        // The code id must parse as a decimal long. Otherwise Long.parseLong throws
        // NumberFormatException here, after the timeout runnable has already been posted.
        KsScene scene = new KsScene.Builder(Long.parseLong(item.getCode_id())).build();

        KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
        mLoadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Callbacks more than 5000 ms after loadStrat are dropped, because by then the
                // timeout runnable has already reported "500" and the chain has moved on. Handling
                // them too would report the item twice.
                if (System.currentTimeMillis() - loadStrat > 5000) {
                    return;
                }
                // Cancels the timeout and marks the load as answered before reporting, so the
                // runnable cannot add a second 500 error for this item.
                mHandler.removeCallbacks(mRunnable);
                KS_AD_ISLOAD = true;
                LogUtils.d("KS_onError");
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request_faild, ADType.KS, adid, "全屏快手" + i + "--" + s);
                adCallHelper.showError(i + "", s, item, tpAdList);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.d("KS_onRewardVideoAdLoad");
                if (System.currentTimeMillis() - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                KS_AD_ISLOAD = true;
                // Only the first ad of the list is used. A null or empty list, a null first ad, or
                // one that isAdEnable rejects all fail the item with -1.
                if (list != null && list.size() > 0) {
                    KsFullScreenVideoAd ksfullScreenVideoAd = list.get(0);
                    if (ksfullScreenVideoAd == null || !ksfullScreenVideoAd.isAdEnable()) {
                        adCallHelper.showError("-1", "未返回广告", item, tpAdList);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.KS, adid, "返回广告为空");
                        return;
                    }
                    adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request_success, ADType.KS, adid);
                    // Success is reported at play start, not at load: showSucceed is called from
                    // onVideoPlayStart, while onSkippedVideo and onVideoPlayEnd both call
                    // timerOut.
                    ksfullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.d("KS_onAdClicked");
                            adStatistics(mContext, "adStimulate", ADStatisticsType.ad_click, ADType.KS, adid);
                        }

                        @Override
                        public void onPageDismiss() {
                            LogUtils.d("KS_onPageDismiss");
                        }

                        @Override
                        public void onSkippedVideo() {

                            adCallHelper.timerOut();
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.d("KS_onVideoPlayEnd");

                            adCallHelper.timerOut();
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {

                            LogUtils.d("KS_onVideoPlayError");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.d("KS_onVideoPlayStart");
                            adCallHelper.showSucceed(item, tpAdList);
                            adStatistics(mContext, "adStimulate", ADStatisticsType.ad_visiable_success, ADType.KS, adid);
                        }
                    });

                    // Plays in portrait, since showLandscape is false, with sound on.
                    KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                            .showLandscape(false)
                            .videoSoundEnable(true)
                            .build();

                    ksfullScreenVideoAd.showFullScreenVideoAd(mContext, playConfig);
                } else {
                    adCallHelper.showError("-1", "未返回广告", item, tpAdList);
                    adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.KS, adid, "返回广告为空加载失败");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    /**
     * Loads an HlFullScreenVideoAd and shows it from onSuccess once isReady is true. No timeout
     * runnable is posted, so the chain advances only when the SDK calls onAdFailed. Debug builds
     * load AdIDUtils.HI_QP_ID in place of the item's code id.
     */
    private void hiliang(final Activity mContext, final int descType, final NewAdSubstituteAll item, final ArrayList<NewAdSubstituteAll> list, final ADRecursionCallHelper adCallHelper) {
        String strCodeId;
        if (AppConfig.isDebug) {
            strCodeId = AdIDUtils.HI_QP_ID;
        } else {
            strCodeId = item.getCode_id();
        }

        // The fxAdUpload event code follows the call site, the same in each loader that uses it: 3
        // before the request, 4 on load, 1 on display, 2 on click and 5 on failure. fxAdUpload
        // always gets the item's code id, while most adStatistics calls use strCodeId, so in debug
        // builds the two report different ids.
        API_AD.ins().fxAdUpload("HILIANG", 3, item.getCode_id(), null);
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.HL, strCodeId);

        final String adid = strCodeId;

        // Assigned to the field before loadAd, so that onSuccess reaches this instance through
        // mHlVideoAd.
        mHlVideoAd = new HlFullScreenVideoAd(strCodeId, mContext, new HlVideoListener() {

            @Override
            public void onAdFailed(String errorInfo, int errorCode) {
                API_AD.ins().fxAdUpload("HILIANG", 5, item.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.BAIDU, item.getCode_id());
                adCallHelper.showError(errorCode + "", errorInfo, item, list);
            }

            @Override
            public void onAdClick() {
                API_AD.ins().fxAdUpload("HILIANG", 2, item.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.MEISHU, adid);
            }

            @Override
            public void onAdClose() {
                adCallHelper.timerOut();
            }

            // Success is counted when the ad is shown. onAdClose calls timerOut, and onPlayEnd
            // does nothing.
            @Override
            public void onAdShow() {
                adCallHelper.showSucceed(item, list);
                API_AD.ins().fxAdUpload("HILIANG", 1, item.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.MEISHU, adid);
            }

            @Override
            public void onSuccess() {
                API_AD.ins().fxAdUpload("HILIANG", 4, item.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.MEISHU, adid);
                // If the field is null or isReady reports false here, the ad is not shown from
                // this callback.
                if (mHlVideoAd != null) {
                    if (mHlVideoAd.isReady()) {
                        mHlVideoAd.show();
                    }
                }
            }

            @Override
            public void onPlayEnd() {

            }
        });

        mHlVideoAd.loadAd();
    }

    /**
     * Requests a full-video ad through the QaAdSdk ad native and shows it as soon as
     * onFullVideoAdLoad delivers it. Like hiliang, it posts no timeout runnable, uses a debug id
     * (AdIDUtils.HL_QP_ID) in debug builds, and sends its fxAdUpload events under the HILIANG key.
     */
    private void honglu(final Activity mContext, final int descType, final NewAdSubstituteAll item, final ArrayList<NewAdSubstituteAll> list, final ADRecursionCallHelper adCallHelper) {
        String strCodeId;
        if (AppConfig.isDebug) {
            strCodeId = AdIDUtils.HL_QP_ID;
        } else {
            strCodeId = item.getCode_id();
        }

        API_AD.ins().fxAdUpload("HILIANG", 3, item.getCode_id(), null);
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.HL, strCodeId);

        final String adid = strCodeId;
        com.qamob.api.comm.QaAdSdk.getInstance().createAdNative(mContext).loadFullVideoAd(strCodeId, new QaAdNative.FullVideoAdListener() {
            @Override
            public void onError(String err) {
                API_AD.ins().fxAdUpload("HILIANG", 5, item.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.BAIDU, item.getCode_id());
                adCallHelper.showError("", err, item, list);
            }

            @Override
            public void onFullVideoAdLoad(QaFullVideoAd fullVideoAd) {
                API_AD.ins().fxAdUpload("HILIANG", 4, item.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.MEISHU, adid);
                // showAd takes the interaction listener. showSucceed fires at onVideoPlayStart,
                // and both onSkippedVideo and onPageDismiss call timerOut.
                fullVideoAd.showAd(mContext, new QaFullVideoAd.InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        API_AD.ins().fxAdUpload("HILIANG", 2, item.getCode_id(), null);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.MEISHU, adid);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        adCallHelper.showSucceed(item, list);
                        API_AD.ins().fxAdUpload("HILIANG", 1, item.getCode_id(), null);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.MEISHU, adid);
                    }

                    @Override
                    public void onVideoPlayEnd() {

                    }

                    // A playback error is reported through showError in the same way as a load
                    // error, with an empty error code.
                    @Override
                    public void onVideoPlayError(String err) {
                        API_AD.ins().fxAdUpload("HILIANG", 5, item.getCode_id(), null);
                        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.BAIDU, item.getCode_id());
                        adCallHelper.showError("", err, item, list);
                    }

                    @Override
                    public void onSkippedVideo() {
                        adCallHelper.timerOut();
                    }

                    @Override
                    public void onPageDismiss() {
                        adCallHelper.timerOut();
                    }
                });
            }
        });
    }

    /**
     * Loads a WindInterstitialAd for the item's code id, or AdIDUtils.SIGMOB_JL_QP in debug
     * builds, and shows it from the load-success callback. No timeout runnable is posted. Load
     * errors and play errors both fail the item through showError with the WindAdError code and
     * message.
     */
    private void sigmob(final Activity mContext, final int descType, final NewAdSubstituteAll item, final ArrayList<NewAdSubstituteAll> list, final ADRecursionCallHelper adCallHelper) {
        String strCodeId;
        if (AppConfig.isDebug) {
            strCodeId = AdIDUtils.SIGMOB_JL_QP;
        } else {
            strCodeId = item.getCode_id();
        }
        API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 3, item.getCode_id(), null);
        adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request, ADType.MEISHU, strCodeId);

        final String adid = strCodeId;

        // The request carries only the placement id; its other two arguments are null.
        final WindInterstitialAdRequest request = new WindInterstitialAdRequest(strCodeId, null, null);
        final WindInterstitialAd windInterstitialAd = new WindInterstitialAd(request);
        windInterstitialAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                LogUtils.d("sigmob onInterstitialAdLoadSuccess");
                // Shown straight from the load callback with null options, before the load is
                // counted in fxAdUpload and adStatistics.
                windInterstitialAd.show(null);
                LogUtils.e("SIGMOB_JL_ID", "onAdLoadSucceeded ad");
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 4, item.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_success, ADType.MEISHU, adid);
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {

            }

            @Override
            public void onInterstitialAdPreLoadFail(String s) {

            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                LogUtils.d("sigmob onInterstitialAdLoadError");
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 5, item.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.BAIDU, item.getCode_id());
                adCallHelper.showError(windAdError.getErrorCode() + "", windAdError.getMessage(), item, list);
            }

            // Play start is the success point. Play end and close both call timerOut.
            @Override
            public void onInterstitialAdPlayStart(String s) {
                LogUtils.d("sigmob onInterstitialAdPlayStart");
                adCallHelper.showSucceed(item, list);
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 1, item.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_visiable_success, ADType.MEISHU, adid);
            }

            @Override
            public void onInterstitialAdPlayEnd(String s) {
                LogUtils.d("sigmob onInterstitialAdPlayEnd");
                adCallHelper.timerOut();
            }

            @Override
            public void onInterstitialAdClicked(String s) {
                LogUtils.d("sigmob onInterstitialAdClicked");
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 2, item.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_click, ADType.MEISHU, adid);
            }

            @Override
            public void onInterstitialAdClosed(String s) {
                LogUtils.d("sigmob onInterstitialAdClosed");
                adCallHelper.timerOut();
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
                LogUtils.d("sigmob onInterstitialAdPlayError");
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 5, item.getCode_id(), null);
                adStatistics(mContext, "adJiLi", ADStatisticsType.ad_request_faild, ADType.BAIDU, item.getCode_id());
                adCallHelper.showError(windAdError.getErrorCode() + "", windAdError.getMessage(), item, list);
            }
        });
        windInterstitialAd.loadAd();
    }


    //穿山甲全屏广告
    public void loadcsjQPAd(final Activity mContext, final NewAdSubstituteAll mNewAdSubstituteAll, final ArrayList<NewAdSubstituteAll> list, final ADRecursionCallHelper adCallHelper) {

        // Loads a TTFullScreenVideoAd through adNative after init(mContext), and shows it later
        // from onFullScreenVideoCached. A 5000 ms runnable reports 500 unless onError or
        // onFullScreenVideoAdLoad answers first, and both of those ignore calls made after the
        // window.
        init(mContext);

        final String finalPosCsjId = mNewAdSubstituteAll.getCode_id();


        LogUtils.d("打印穿山甲ID" + finalPosCsjId);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(finalPosCsjId)
                .setSupportDeepLink(AppConfig.supportDeepLink)
                .setExpressViewAcceptedSize(500, 500)             //期望模板广告view的size,单位dp
                .setOrientation(TTAdConstant.VERTICAL)              //横竖屏
                .build();
        // The request is counted under adStimulate with the item's own code id; unlike the other
        // loaders, this one has no debug id.
        adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request, ADType.CSJ, finalPosCsjId);

        final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!loadCSJAD) {
                    adCallHelper.showError("500", "请求超时", mNewAdSubstituteAll, list);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000);
        // loadCSJAD is set by both the error and the load callback. The runnable therefore
        // reports a timeout only when neither has arrived within 5000 ms. It is cleared after
        // posting because the runnable runs later.
        loadCSJAD = false;
        // This local shadows the loadStrat field, so the 5000 ms windows below are measured from
        // this call, as the KS and GDT callbacks measure from theirs.
        final long loadStrat = System.currentTimeMillis();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (System.currentTimeMillis() - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadCSJAD = true;
                LogUtils.d("onError" + code + "_" + message);
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request_faild, ADType.CSJ, finalPosCsjId, code + "_" + message);
                adCallHelper.showError("" + code, message, mNewAdSubstituteAll, list);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            // This overload does not use its parameter; it shows the field set by
            // onFullScreenVideoAdLoad. It therefore shows nothing unless that callback has run,
            // and it does not check the 5000 ms window.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                LogUtils.d("onFullScreenVideoCached");
                // show the loaded ad once its video is cached, then drop the reference
                if (mttFullVideoAd != null) {
                    // GAME_GIFT_BONUS is passed as the scene, with no extra scene name.
                    mttFullVideoAd.showFullScreenVideoAd(mContext, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    mttFullVideoAd = null;
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (System.currentTimeMillis() - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadCSJAD = true;
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request_success, ADType.CSJ, finalPosCsjId);
                LogUtils.d("onFullScreenVideoAdLoad");
                // The ad is stored for onFullScreenVideoCached and not shown here. Its interaction
                // listener is attached before that show can happen.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Success is reported when the ad is shown, not when it is loaded.
                        adCallHelper.showSucceed(mNewAdSubstituteAll, list);
                        adStatistics(mContext, "adStimulate", ADStatisticsType.ad_visiable_success, ADType.CSJ, finalPosCsjId);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d("onAdVideoBarClick");
                        adStatistics(mContext, "adStimulate", ADStatisticsType.ad_click, ADType.CSJ, finalPosCsjId);
                    }

                    @Override
                    public void onAdClose() {
                        // Closing the ad calls timerOut. onVideoComplete and onSkippedVideo only
                        // log.
                        adCallHelper.timerOut();
                        LogUtils.d("onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d("onSkippedVideo");
                    }
                });
            }
        });
    }

    //广点通全屏视频广告
    private boolean loadGDTAD = false;
    /**
     * Loads a UnifiedInterstitialAD full-screen ad for the item's code id and shows it from
     * onADReceive. A 5000 ms runnable reports 500 unless onADReceive, onNoAD or onRenderFail
     * answers first, and those three drop calls made after the window.
     */
    public void loadgdtQPAd(final Activity mContext, final ADRecursionCallHelper adCallHelper, final NewAdSubstituteAll item, final ArrayList<NewAdSubstituteAll> list, boolean isTest) {
        // every branch resolves to the item's own code id
        final String posId = item != null && TextUtils.isEmpty(item.getCode_id())
                ? item.getCode_id()
                : isTest ? item.getCode_id() : item.getCode_id();
        final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!loadGDTAD) {
                    adCallHelper.showError("500", "请求超时", item, list);
                }
            }
        };
        // This local shadows the loadStrat field, so a newer load does not restart this load's
        // 5000 ms window below.
        final long loadStrat = System.currentTimeMillis();
        mHandler.postDelayed(mRunnable, 5000);
        loadGDTAD = false;
        adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request, ADType.GDT, posId);
        // Only one UnifiedInterstitialAD is kept. The previous one is closed and destroyed, and
        // the field is cleared, before the new one replaces it.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD(mContext, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (System.currentTimeMillis() - loadStrat > 5000) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadGDTAD = true;
                LogUtils.d("onADReceive");
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request_success, ADType.GDT, posId);
                // Shown at once from the receive callback, with the same Activity that created the
                // ad.
                iad.showFullScreenAD(mContext);
                // The media listener is set only when getAdPatternType returns 2, and showSucceed
                // is reached only through its onVideoStart. In that listener, onVideoError fails
                // the item and onVideoPageClose calls timerOut.
                if (iad.getAdPatternType() == 2) {
                    iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            LogUtils.d("onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            LogUtils.d("onVideoLoading");
                        }

                        @Override
                        public void onVideoReady(long l) {
                            LogUtils.d("onVideoReady");
                        }

                        @Override
                        public void onVideoStart() {
                            adCallHelper.showSucceed(item, list);
                            LogUtils.d("onVideoStart");
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtils.d("onVideoPause");
                        }

                        @Override
                        public void onVideoComplete() {
                            LogUtils.d("onVideoComplete");
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            adCallHelper.showError(adError.getErrorCode() + "", adError.getErrorMsg(), item, list);
                            LogUtils.d("onVideoError");
                        }

                        @Override
                        public void onVideoPageOpen() {
                            LogUtils.d("onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose() {
                            adCallHelper.timerOut();
                            LogUtils.d("onVideoPageClose");
                        }
                    });
                }
            }

            //广告关闭时的回调
            @Override
            public void onADClosed() {
                // Closes the ad if it is still held, then calls timerOut. The object is destroyed
                // only at the start of the next GDT load.
                if (iad != null) {
                    iad.close();
                }
                adCallHelper.timerOut();
                LogUtils.d("onADClosed");
            }

            @Override
            public void onADLeftApplication() {
                LogUtils.d("onADLeftApplication");
            }

            @Override
            public void onADOpened() {
                LogUtils.d("onADOpened");
            }

            @Override
            public void onADExposure() {
                // Exposure is counted in statistics only. The helper hears about success from
                // onVideoStart.
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_visiable_success, ADType.GDT, posId);
                LogUtils.d("onADExposure");
            }

            @Override
            public void onADClicked() {
                LogUtils.d("onADClicked");
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_click, ADType.GDT, posId);
            }

            @Override
            public void onNoAD(AdError adError) {
                if (System.currentTimeMillis() - loadStrat > 5000) {
                    return;
                }
                loadGDTAD = true;
                mHandler.removeCallbacks(mRunnable);
                LogUtils.d("onNoAD" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                adStatistics(mContext, "adStimulate", ADStatisticsType.ad_request_faild, ADType.GDT, posId, adError.getErrorCode() + "_" + adError.getErrorMsg());
                adCallHelper.showError(adError.getErrorCode() + "", adError.getErrorMsg(), item, list);
            }

            @Override
            public void onVideoCached() {
                LogUtils.d("onVideoCached");
            }

            @Override
            public void onRenderSuccess() {
            }

            // A render failure inside the window is handled like onNoAD: it marks the load as
            // answered, cancels the timeout and fails the item with code 100.
            @Override
            public void onRenderFail() {
                if (System.currentTimeMillis() - loadStrat > 5000) {
                    return;
                }
                loadGDTAD = true;
                mHandler.removeCallbacks(mRunnable);
                adCallHelper.showError("100", "展示失败", item, list);
            }
        });
        // Video starts with sound because autoplay is not muted. The option is set before
        // loadFullScreenAD, which is called last so that the listener and options are in place
        // when the request starts.
        VideoOption videoOption = new VideoOption
                .Builder()
                .setAutoPlayMuted(false)
                .build();
        iad.setVideoOption(videoOption);
        iad.loadFullScreenAD();
    }


    /**
     * Shared by loadcsjQPAd and its callbacks, in the same way as KS_AD_ISLOAD is for loadKSAd.
     */
    private boolean loadCSJAD = false;

    /**
     * Renders an AiClkAdManager ad into full_video_root itself, resized to the screen, rather than
     * letting the SDK show it. A video material gets the SDK's video view plus an overlay layout;
     * any other material gets an image layout. Success is reported on exposure, cd_time then
     * closes the ad and calls timerOut, and no timeout runnable is posted.
     */
    private void qutoutiao(final Activity mContext, int descType, final NewAdSubstituteAll item, final ArrayList<NewAdSubstituteAll> list, ViewGroup full_video_root, final ADRecursionCallHelper adCallHelper) {
        // Clears views left by an earlier ad. full_video_root must already have layout params,
        // because getLayoutParams is dereferenced directly.
        full_video_root.removeAllViews();
        full_video_root.getLayoutParams().width = AppConfig.getScreenWidth();
        full_video_root.getLayoutParams().height = AppConfig.getScreenHeight();
        final String adId = item.getCode_id();
        //新增后台收集广告加载次数
        API_AD.ins().fxAdUpload("qumeng", 3, item.getCode_id(), null);
        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request, ADType.QUTOUTIAO, adId);
        // Replaces the request field. invokeADV below is skipped when createAdRequest returns
        // null.
        request = AiClkAdManager.getInstance().createAdRequest();
        final ViewGroup rootView = full_video_root;
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(adId)   //广告位ID
                .adType(3)  //广告类型
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(final IMultiAdObject ad) {
                        LogUtils.d("aiclk--onADLoaded");
                        // All view building is inside this try. An exception, for example from
                        // img_url.get(0) on an empty image list or from a null getAppInformation,
                        // therefore fails the item with 404 instead of escaping the callback.
                        try {
                            if (ad != null) {
                                API_AD.ins().fxAdUpload("qumeng", 4, item.getCode_id(), null);
                                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_success, ADType.QUTOUTIAO, adId);
                                View adView = null;
                                View mVideoView;
                                // Material types 4 and 9 take the video layout. Any other value
                                // falls to the image layout in default.
                                switch (ad.getMaterialType()) {
                                    case 4:
                                    case 9:
                                        // video
                                        mVideoView = ad.getVideoView(rootView.getContext());
                                        // params1 sizes the video view and params2 the overlay.
                                        // Both start as MATCH_PARENT wide and WRAP_CONTENT high.
                                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        adView = View.inflate(mContext, R.layout.ad_5_element, null);

                                        TextView appNameView = adView.findViewById(R.id.app_name);
                                        final TextView versionView = adView.findViewById(R.id.version);
                                        TextView developersView = adView.findViewById(R.id.developers);
                                        TextView privacyUrlView = adView.findViewById(R.id.privacy_protocol_url);
                                        TextView permissionUrlView = adView.findViewById(R.id.permission_protocol_url);

                                        // For interaction type 2, the app name, version, developer
                                        // and the two protocol links are filled in and shown.
                                        // Otherwise they are set INVISIBLE, which keeps their
                                        // space in the layout.
                                        if (ad.getInteractionType() == 2) {
                                            appNameView.setVisibility(View.VISIBLE);
                                            versionView.setVisibility(View.VISIBLE);
                                            developersView.setVisibility(View.VISIBLE);
                                            privacyUrlView.setVisibility(View.VISIBLE);
                                            permissionUrlView.setVisibility(View.VISIBLE);

                                            //app详情元素
                                            appNameView.setText(ad.getAppName() + "");
                                            versionView.setText("版本:" + ad.getAppInformation().getAppVersion());
                                            developersView.setText(ad.getAppInformation().getDevelopers() + "");
                                            // Each link opens
                                            // MyVideoPlayActivity.startVideoWebView with the app
                                            // name plus a label as title and the URL read from
                                            // getAppInformation at click time.
                                            privacyUrlView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    MyVideoPlayActivity.startVideoWebView(mContext, ad.getAppName() + "隐私协议", ad.getAppInformation().getPrivacyProtocolUrl());
                                                }
                                            });

                                            permissionUrlView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    MyVideoPlayActivity.startVideoWebView(mContext, ad.getAppName() + "权限列表", ad.getAppInformation().getPermissionProtocolUrl());
                                                }
                                            });

                                        } else {
                                            appNameView.setVisibility(View.INVISIBLE);
                                            versionView.setVisibility(View.INVISIBLE);
                                            developersView.setVisibility(View.INVISIBLE);
                                            privacyUrlView.setVisibility(View.INVISIBLE);
                                            permissionUrlView.setVisibility(View.INVISIBLE);
                                        }
                                        // The video view is added before the overlay. addView
                                        // attaches params1, so the next two lines resize that same
                                        // params object to the full screen.
                                        rootView.addView(mVideoView, params1);
                                        mVideoView.getLayoutParams().height = AppConfig.getScreenHeight();
                                        mVideoView.getLayoutParams().width = AppConfig.getScreenWidth();
                                        rootView.addView(adView, params2);
                                        // The countdown views are looked up in this overlay, so
                                        // onADExposed below works on the views of the current ad.
                                        timeView = adView.findViewById(R.id.tv_time);
                                        cd_time = adView.findViewById(R.id.cd_time);
                                        break;
                                    default:
                                        // image
                                        adView = View.inflate(mContext, R.layout.qumeng_imagead_layout, null);
                                        ImageView adImage = adView.findViewById(R.id.ad_image);
                                        TextView texts = adView.findViewById(R.id.title);
                                        texts.setText(ad.getTitle() + "");
                                        final List<String> img_url = ad.getImageUrls();
                                        // Loads only the first image URL into the ad image.
                                        BitmapLoader.ins().loadImage(mContext, img_url.get(0), adImage);
                                        final TextView appNameView2 = adView.findViewById(R.id.app_name);
                                        final TextView versionView2 = adView.findViewById(R.id.version);
                                        TextView developersView2 = adView.findViewById(R.id.developers);
                                        TextView privacyUrlView2 = adView.findViewById(R.id.privacy_protocol_url);
                                        TextView permissionUrlView2 = adView.findViewById(R.id.permission_protocol_url);
                                        // Same app-detail handling as the video branch, applied to
                                        // the image layout's views.
                                        if (ad.getInteractionType() == 2) {
                                            appNameView2.setVisibility(View.VISIBLE);
                                            versionView2.setVisibility(View.VISIBLE);
                                            developersView2.setVisibility(View.VISIBLE);
                                            privacyUrlView2.setVisibility(View.VISIBLE);
                                            permissionUrlView2.setVisibility(View.VISIBLE);

                                            //app详情元素
                                            appNameView2.setText(ad.getAppName() + "");
                                            versionView2.setText("版本:" + ad.getAppInformation().getAppVersion());
                                            developersView2.setText(ad.getAppInformation().getDevelopers() + "");
                                            privacyUrlView2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    MyVideoPlayActivity.startVideoWebView(mContext, ad.getAppName() + "隐私协议", ad.getAppInformation().getPrivacyProtocolUrl());
                                                }
                                            });

                                            permissionUrlView2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    MyVideoPlayActivity.startVideoWebView(mContext, ad.getAppName() + "权限列表", ad.getAppInformation().getPermissionProtocolUrl());
                                                }
                                            });
                                        } else {
                                            appNameView2.setVisibility(View.INVISIBLE);
                                            versionView2.setVisibility(View.INVISIBLE);
                                            developersView2.setVisibility(View.INVISIBLE);
                                            privacyUrlView2.setVisibility(View.INVISIBLE);
                                            permissionUrlView2.setVisibility(View.INVISIBLE);
                                        }
                                        // View.inflate with a null root leaves adView without
                                        // layout params. addView gives it default ones, which is
                                        // why the size is set only after this call.
                                        rootView.addView(adView);
                                        timeView = adView.findViewById(R.id.tv_time);
                                        cd_time = adView.findViewById(R.id.cd_time);
                                        adView.getLayoutParams().height = AppConfig.getScreenHeight();
                                        adView.getLayoutParams().width = AppConfig.getScreenWidth();
                                        break;
                                }
                                // rootView is both the container and the only clickable view
                                // passed to bindEvent. The listener below drives the helper for
                                // this ad.
                                ad.bindEvent(rootView, Arrays.asList(rootView), new IMultiAdObject.ADEventListener() {
                                    @Override
                                    public void onADExposed() {
                                        // Exposure is the success point. The helper hears
                                        // showSucceed, the root is made visible, and cd_time, if
                                        // the layout had one, becomes the close control.
                                        adCallHelper.showSucceed(item, list);
                                        rootView.setVisibility(View.VISIBLE);
                                        if (cd_time != null) {
                                            cd_time.setVisibility(View.VISIBLE);
                                            // Closing hides and empties the root, hides cd_time
                                            // and calls timerOut.
                                            cd_time.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    rootView.setVisibility(View.GONE);
                                                    cd_time.setVisibility(View.GONE);
                                                    rootView.removeAllViews();
                                                    adCallHelper.timerOut();
                                                }
                                            });
                                        }
                                        LogUtils.d("aiclk--onADExposed");
                                        //新增后台收集广告展示次数
                                        API_AD.ins().fxAdUpload("qumeng", 1, item.getCode_id(), null);
                                        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_success, ADType.QUTOUTIAO, adId);
                                        Log.i("aiclk", "onADExposed... ...");
                                    }

                                    @Override
                                    public void onAdClick() {
                                        LogUtils.d("aiclk--onAdClick");
                                        Log.i("aiclk", "onAdClick... ...");
                                        //新增后台收集广告点击次数
                                        API_AD.ins().fxAdUpload("qumeng", 2, item.getCode_id(), null);
                                        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_click, ADType.QUTOUTIAO, adId);
                                    }

                                    @Override
                                    public void onAdFailed(String s) {
                                        // A failure after the ad was built is reported through
                                        // showError with an empty code and counted as a display
                                        // failure in adStatistics.
                                        LogUtils.d("aiclk--onAdFailed");
                                        adCallHelper.showError("", s, item, list);
                                        API_AD.ins().fxAdUpload("qumeng", 5, item.getCode_id(), null);
                                        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_faild, ADType.QUTOUTIAO, adId);
                                        Log.i("aiclk", "onAdFailed... ...");
                                    }
                                });
                            } else {
                                // A null ad fails the item with 100 and is counted as a display
                                // failure.
                                adCallHelper.showError("100", "广告未返回", item, list);
                                API_AD.ins().fxAdUpload("qumeng", 5, item.getCode_id(), null);
                                adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_faild, ADType.QUTOUTIAO, adId);
                            }
                        } catch (Exception e) {
                            adCallHelper.showError("404", "广告异常", item, list);
                            API_AD.ins().fxAdUpload("qumeng", 5, item.getCode_id(), null);
                            adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_visiable_faild, ADType.QUTOUTIAO, adId);
                        }
                    }

                    // A request failure is reported with an empty error code and counted as a
                    // request failure, not a display failure.
                    @Override
                    public void onAdFailed(String s) {
                        LogUtils.d("aiclk--onAdFailed" + s);
                        adCallHelper.showError("", s, item, list);
                        API_AD.ins().fxAdUpload("qumeng", 5, item.getCode_id(), null);
                        adStatistics(mContext, "adVideoPlayV", ADStatisticsType.ad_request_faild, ADType.QUTOUTIAO, adId);
                    }
                })
                .build();
        if (request != null) {
            request.invokeADV(adRequestParam);
        }
    }


    /**
     * 上传广告加载时间
     * uploadType  1 成功 2 失败 3 超过5s
     *
     * @param uploadType
     */
    private void upLoadADLoadTime(int uploadType, String adType) {
        // Measures from the shared loadStrat to now and uploads only when the time exceeds 3000 ms
        // or the call is the 5000 ms slow-load report (type 3). An empty adType is replaced by the
        // adType field. Any exception during the upload is caught and ignored.
        long loadTime_end = System.currentTimeMillis();
        if (TextUtils.isEmpty(adType)) {
            adType = this.adType;
        }
        // Nothing is sent before the first supported item starts, while loadStrat is still 0.
        if (loadStrat > 0) {

            long h = loadTime_end - loadStrat;
            LogUtils.d("打印全屏视频最终加载时间" + adType + ":" + h);

            // Example: a type 3 report fires no sooner than 5000 ms after loadStrat, so h is at
            // least 5000. At exactly 5000 it gets the 3S label, and from 5001 to 10000 the 5S
            // label. A type 1 or 2 call at 2500 ms sends nothing.
            if (h > 3000 || uploadType == 3) {
                //加载成功后 上传加载时长
                try {
                    API_AD.ins().adUploadTime(adType, h + "", uploadType + "", "全屏广告");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("adtype", "全屏" + adType);
                    // Buckets are checked from the largest down, so each report gets one label:
                    // h=12000 is labelled 10S, not 5S or 3S.
                    if (h > 15000) {
                        map.put("time", adType + "--拉取时长大于15S");
                    } else if (h > 10000) {
                        map.put("time", adType + "--拉取时长大于10S");
                    } else if (h > 5000) {
                        map.put("time", adType + "--拉取时长大于5S");
                    } else if (h > 3000) {
                        map.put("time", adType + "--拉取时长大于3S");
                    }
                    // UMUpLog gets the Activity stored by the last loadAdList call.
                    UMUpLog.upLog(mActivity, "ad_time_out", map);
                } catch (Exception e) {
                }
            }
        }
    }
}
