/*
 * Runs a chain of fallback rewarded-video ad sources. loadAdList takes the first entry off the
 * list, picks a loader by the entry's company id and starts that SDK's load. The loader reports
 * back through the ADRecursionCallHelper built in LoadJLVideo, and that helper calls loadAdList
 * again with the rest of the list when an entry fails. Entries are tried in order until one shows
 * or the list runs out, which ends in changer.showError. Most loaders post a 5000 ms runnable on
 * mHandler and keep one boolean per SDK, so the SDK result and the runnable cannot both fail the
 * same entry. The single instance from ins() holds the current type, code id, start time and ad
 * objects, and a second chain started meanwhile overwrites them.
 */
package com.video.lizhi.utils.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hling.sdk.HlVideoAd;
import com.hling.sdk.listener.HlVideoListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.quadatro.ads.InMeAdRequestStatus;
import com.quadatro.ads.InMeReward;
import com.quadatro.ads.listeners.InMeRewardAdListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.nextjoy.library.event.bus.RxBus;
import com.nextjoy.library.log.LogUtils;
import com.nextjoy.library.util.CheckUtils;
import com.nextjoy.library.util.DisplayUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.video.lizhi.AdCompanyConfig;
import com.video.lizhi.AppConfig;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADCustomUtils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.AdIDUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * adStatistics, init and adNative are not declared here and come from ADBaseUtils. Each loader
 * uses adStatistics to record the request, load, show, click and failure stages under "adJiLi".
 */
public class ADJLVideoUtils extends ADBaseUtils {
    /**
     * Created on the first call to ins(). The constructor is public, so any instance made with new
     * has its own separate state.
     */
    private static ADJLVideoUtils utils;
    /**
     * Kept in a field because onVideoCached calls showAD on it. A newer loadgdtJLAd call replaces
     * it.
     */
    private RewardVideoAD rewardVideoAD; //广点通广告
    /**
     * Set by loadAdList for the entry being loaded. In debug builds adType may hold the forced
     * test type instead of the entry's own company id. upLoadADLoadTime falls back to adType when
     * no id is passed.
     */
    private String code_id, adType;//当前的广告代码位，当前广告的公司id
    /**
     * Written by onRewardVideoAdLoad and read by onRewardVideoCached, so it links the load
     * callback to the show step.
     */
    private TTRewardVideoAd mttRewardVideoAd;//穿山甲广告数据
    /**
     * The activity from the latest loadAdList call. upLoadADLoadTime passes it to UMUpLog.
     */
    private Activity mActivity;
    /**
     * The "what" code for the delayed timeout message that loadAdList posts and the LoadJLVideo
     * helper removes.
     */
    private final int LOAD_TIME_LANG =  1;

    //what为1的消息表示广告加载超时
    Handler mHandler = new Handler() {
        // The no-argument Handler constructor binds to the Looper of the thread that creates the
        // instance. The delayed timeout runnables and messages therefore run on that thread.
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            // The timeout message only reports load time, with showType 3 and the code id put in
            // msg.obj by loadAdList. It does not fail the entry or advance the chain; the loaders'
            // own runnables do that.
            if (msg.what == LOAD_TIME_LANG) {
                upLoadADLoadTime(3, (String) msg.obj);
            }
        }
    };

    /**
     * Holds no setup. Every field is either initialised inline or set by the load methods.
     */
    public ADJLVideoUtils() {

    }

    /**
     * Returns the shared instance and creates it on first use. All callers of ins() share
     * loadStrat, startedCodeIds and the per-SDK flags.
     */
    public static ADJLVideoUtils ins() {
        if (utils == null) {
            utils = new ADJLVideoUtils();
        }
        return utils;
    }

    /**
     * Set by loadAdList just before a load starts. The value 0 means nothing has loaded yet, and
     * upLoadADLoadTime then reports nothing.
     */
    private long loadStrat = 0;

    /**
     * 上传广告加载的时间
     *
     * @param showType 1--是展示   2--展示失败  3--加载超时
     */
    private void upLoadADLoadTime(int showType, String id) {

        long showTime = System.currentTimeMillis();
        // Callers pass different ids. showSucceed passes null, so successes go under the current
        // adType. Failures pass the entry's company id. The timeout message passes the code id
        // from msg.obj.
        String adId = TextUtils.isEmpty(id) ? adType : id;
        if (loadStrat > 0) {
            long time_t = showTime - loadStrat;
            LogUtils.d("打印激励视频最终加载时间" + adId + ":" + time_t);
            // A timeout message is sent at least 5000 ms after loadStrat, so showType 3 always
            // passes this check. At exactly 5000 ms it lands in the 3S bucket, and a millisecond
            // later in the 5S bucket.
            if (time_t > 3000L || showType == 3) {
                // Any exception from the upload or the event map is swallowed, so reporting cannot
                // break the ad chain.
                try {
                    API_AD.ins().adUploadTime(adId, String.valueOf(time_t), String.valueOf(showType), "激励视频");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("adtype", "激励" + adId);
                    // The buckets are checked from largest to smallest, so each report gets
                    // exactly one "time" label. For example, 12000 ms matches the 10S branch
                    // before the 5S and 3S branches.
                    if (time_t > 15 * 1000) {
                        map.put("time", adId + "--拉取时长大于15S");
                    } else if (time_t > 10 * 1000) {
                        map.put("time", adId + "--拉取时长大于10S");
                    } else if (time_t > 5 * 1000) {
                        map.put("time", adId + "--拉取时长大于5S");
                    } else if (time_t > 3 * 1000) {
                        map.put("time", adId + "--拉取时长大于3S");
                    }
                    UMUpLog.upLog(mActivity, "ad_time_out", map);
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Code ids whose load loadAdList has started, used by the helper's showError to spot repeat
     * failures of one slot. It is a list, not a set: a code id started twice is stored twice, and
     * each failure removes one copy.
     */
    private ArrayList<String> startedCodeIds = new ArrayList<>();//已开始加载的广告代码位

    /**
     * Public entry point. It wraps changer in a helper that moves to the next entry on failure,
     * then starts the chain. The list passed in is changed in place, because loadAdList removes
     * each entry it tries.
     */
    public void LoadJLVideo(Activity mActivity, ArrayList<NewAdSubstituteAll> list, int level, ImageView
            ivAdIco, ADShowChanger changer) {
        // The three overrides call super first and then add the chain logic. showError advances
        // the chain, showErrorEnd ends it, and showSucceed closes the timing.
        ADRecursionCallHelper adCallHelper = new ADRecursionCallHelper(changer) {
            @Override
            public void showError(String adType, String msg, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tempADlist) {
                super.showError(adType, msg, mNewAdSubstituteAll, tempADlist);
                LogUtils.d("logADs----激励视频失败位置：" + msg + " 代码位:" + mNewAdSubstituteAll.getCode_id() + " 原因:" + adType);
                // Removing the pending timeout report here means a failure inside 5000 ms is not
                // also reported as a timeout. loadAdList then posts a fresh message for the next
                // entry.
                mHandler.removeMessages(LOAD_TIME_LANG);
                // A code id sits in startedCodeIds from the moment loadAdList starts it until its
                // first failure, so a second failure for the same slot lands in this branch. That
                // happens, for example, when the SDK's error and the local 5-second runnable both
                // fire. With errorRetrySwitch at 1, release builds only log an event here and
                // return, so that slot moves the chain on once. Debug builds advance anyway. With
                // the switch at any other value, every failure advances.
                if (!startedCodeIds.contains(mNewAdSubstituteAll.getCode_id()) && AdCompanyConfig.errorRetrySwitch == 1) {
                    if (AppConfig.isDebug) {
                        loadAdList(mActivity, level, ivAdIco, changer, this, tempADlist);
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("adtype", "激励" + mNewAdSubstituteAll.getAd_company_id());
                    map.put("error_code", mNewAdSubstituteAll.getCode_id());
                    map.put("error_msg", adType);
                    UMUpLog.upLog(mActivity, "ad_error_rety", map);
                    LogUtils.d("logADs----激励视频失败后异常 多次调用");
                } else {
                    // Removing the id here makes a later failure for the same slot take the first
                    // branch, under the rule in the comment above.
                    startedCodeIds.remove(mNewAdSubstituteAll.getCode_id());
                    // The failure is timed under the entry's company id, and it is sent only if
                    // more than 3000 ms passed since loadStrat.
                    upLoadADLoadTime(2, mNewAdSubstituteAll.getAd_company_id());
                    // tempADlist is the remaining list that the loader was given, so the next call
                    // tries the following entry.
                    loadAdList(mActivity, level, ivAdIco, changer, this, tempADlist);
                }
            }

            @Override
            public void showErrorEnd() {
                super.showErrorEnd();
                changer.showError("广告循环完毕");
            }

            @Override
            public void showSucceed(NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> tempADlist) {
                super.showSucceed(mNewAdSubstituteAll, tempADlist);
                mHandler.removeMessages(LOAD_TIME_LANG);
                // Passing null makes upLoadADLoadTime use the adType field, which still holds the
                // type of the entry that was loaded last.
                upLoadADLoadTime(1, null);
            }
        };
        loadAdList(mActivity, level, ivAdIco, changer, adCallHelper, list);
    }

    /**
     * Pops the first entry, applies the debug overrides and the clean_AD switch, skips unsupported
     * entries, starts timing, then dispatches to a loader. Skips recurse synchronously, and each
     * call removes one entry, so the depth is bounded by the list size.
     */
    public void loadAdList(Activity mActivity, int level, ImageView
            ivAdIco, ADShowChanger changer, ADRecursionCallHelper callHelper, ArrayList<NewAdSubstituteAll> adList) {
        // Stored so that upLoadADLoadTime has an activity for UMUpLog.
        this.mActivity = mActivity;
        LogUtils.print("logADs-------------分割线-----------------");
        // A null or empty list ends the chain. callHelper, if given, gets showErrorEnd, and an
        // AD_ALL_ERROR event is logged each time.
        if (adList == null || adList.size() == 0) {
            if(callHelper!=null) {
                callHelper.showErrorEnd();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("ad_name", "激励");
            UMUpLog.upLog(mActivity, "AD_ALL_ERROR", map);
            return;
        }
        // remove(Object) deletes the first element equal to this one. Since it is the element just
        // read from index 0, the list shrinks from the front.
        NewAdSubstituteAll videoReward = adList.get(0);
        adList.remove(videoReward);
        adType = videoReward.getAd_company_id();
        code_id = videoReward.getCode_id();
        // Added before any skip or forcing, so entries that are later skipped also leave their
        // code id here.
        startedCodeIds.add(code_id);
        //测试强制使用广告
        if(AppConfig.isDebug){
            // A preference of 0 (the default) means no test forcing. A positive value names the
            // company id to test.
            int test_d = PreferenceHelper.ins().getIntShareData("test_ad",0);
            // With testAdMode 0, the preference value test_d replaces the company id of every
            // entry, so each entry loads through the forced SDK. The code id is cleared for every
            // forced type except "19". code_id and startedCodeIds keep the id read before it was
            // cleared.
            if(AdCompanyConfig.testAdMode==0){
                if(test_d>0){
                    adType = String.valueOf(test_d);
                    if(!TextUtils.equals(adType,"19")){
                        videoReward.setCode_id(null);
                    }

                    LogUtils.d("logADs----当前设置为强制类型广告"+adType);
                }
            }else{
                if(test_d>0){
                    // In this mode, entries of any other company are dropped one by one. Example:
                    // with test_d 15 and entries "2", "15", the "2" entry is skipped and "15"
                    // loads. A non-numeric company id makes Integer.parseInt throw
                    // NumberFormatException.
                    if(test_d!=Integer.parseInt(adType)){
                        loadAdList(mActivity, level, ivAdIco, changer, callHelper, adList);
                        return;
                    }else{
                        LogUtils.d("logADs----当前设置为强制类型广告"+adType);
                    }
                }
            }
        }
        // When clean_AD is true, the chain ends before any SDK is asked. The entry has already
        // been removed from the list.
        if(PreferenceHelper.ins().getBooleanShareData("clean_AD",false)){
            callHelper.showErrorEnd();
            return;
        }

        LogUtils.d("logADs----加载激励广告" + AdCompanyConfig.getCompanyName(adType) + "---" + videoReward.getCode_id());
        // The support check uses the entry's own company id, not a forced adType. An unsupported
        // entry is skipped at once, before loadStrat and the timeout message are set.
        if (!AdCompanyConfig.isSupported(videoReward.getAd_company_id())) {
            loadAdList(mActivity, level, ivAdIco, changer, callHelper, adList);
            return;
        }

        // Set only once an entry will actually load. upLoadADLoadTime measures from here.
        loadStrat = System.currentTimeMillis();
        LogUtils.d("打印激励视频开始加载" + adType);
        // This message only feeds upLoadADLoadTime. It is keyed by what, so the helper's
        // removeMessages cancels it whichever entry posted it.
        Message timeOut = new Message();
        timeOut.what = LOAD_TIME_LANG;
        timeOut.obj = code_id;
        mHandler.sendMessageDelayed(timeOut, 5000L);
        // The icon follows adType, so in forced test mode it shows the forced type.
        AdCompanyConfig.setAdIcon(adType, ivAdIco);
        // Dispatch compares strings. "2" and "16" share loadcsjJLAd, and "26" initialises its SDK
        // before loading. Any other type that passed the support check fails with "-100", and that
        // moves the chain on through the helper.
        if (TextUtils.equals("1", adType)) {
            loadgdtJLAd(mActivity, videoReward, adList, callHelper);
        } else if (TextUtils.equals("2", adType)) {//穿山甲广告
            loadcsjJLAd(mActivity, videoReward, adList, callHelper);
        } else if (TextUtils.equals("16", adType)) {//穿山甲广告
            loadcsjJLAd(mActivity, videoReward, adList, callHelper);
        } else if (TextUtils.equals("11", adType)) {
            load72KJAd(mActivity, false, videoReward, adList, callHelper);
        } else if (TextUtils.equals("15", adType)) {
            loadKuaiShou(mActivity, level, videoReward, adList, callHelper);
        } else if (TextUtils.equals("18", adType)) {
            loadHiLiang(mActivity, level, videoReward, adList, callHelper);
        } else if (TextUtils.equals("21", adType)) {
            loadqumeng(mActivity, level, videoReward, adList, callHelper);
        } else if (TextUtils.equals("22", adType)) {
            huawei(mActivity, level, videoReward, adList, callHelper);
        } else if (TextUtils.equals("23", adType)) {
            xiaomi(mActivity,  level, videoReward, adList, callHelper);
        } else if (TextUtils.equals("25", adType)) {
            meishu(mActivity,  level, videoReward, adList, callHelper);
        } else if (TextUtils.equals("26", adType)) {//百度广告
            AdCompanyConfig.initBaidu(mActivity);
            baidu(mActivity, level, videoReward, adList, callHelper);
        } else if (TextUtils.equals("29", adType)) {// inmobi广告
            inmobi(mActivity, level, videoReward, adList, callHelper);
        } else if (TextUtils.equals("30", adType)) {// sigmob广告
            sigmob(mActivity, level, videoReward, adList, callHelper);
        //没有捆绑的
        } else {
            callHelper.showError("-100", "没有接入这个广告", videoReward, adList);
        }
    }

    //广点通广告
    public void loadgdtJLAd(Context mActivity, NewAdSubstituteAll reward, ArrayList<NewAdSubstituteAll> adlist, ADRecursionCallHelper callHelper) {

        // The id comes from the entry at call time. In forced debug mode, loadAdList may have
        // cleared it with setCode_id(null) before this point.
        String id = reward.getCode_id();
        ADBaseUtils.ADStatisticsType type_ad_request = ADBaseUtils.ADStatisticsType.ad_request;
        ADBaseUtils.ADType type_gdt = ADBaseUtils.ADType.GDT;
        String code_id = id;
        adStatistics(mActivity, "adJiLi", type_ad_request, type_gdt, code_id);
        // After 5000 ms this fails the entry with "500", unless onError or onVideoCached has set
        // loadGDTAD first.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!loadGDTAD) {
                    callHelper.showError("500", "请求超时", reward, adlist);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000L);
        // loadGDTAD is one field shared by every call of this loader, so a runnable checks
        // whatever the latest call has set. The reset runs synchronously right after the post, so
        // it always happens before the runnable fires.
        loadGDTAD = false;
        // This local start time shadows the field, so a newer load does not restart this
        // loader's 5000 ms window.
        long loadStrat = System.currentTimeMillis();
        rewardVideoAD = new RewardVideoAD(mActivity, id,
                new RewardVideoADListener() {

                    @Override
                    public void onADShow() {
                        // Success is reported when the ad shows, not when it loads. The helper's
                        // showSucceed then stops the timeout report.
                        callHelper.showSucceed(reward, adlist);
                        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_visiable_success,
                                ADBaseUtils.ADType.GDT, code_id);
                        LogUtils.d("onADShow");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("onVideoComplete");
                    }

                    public void onError(AdError error) {
                        // 广告错误的回调：error参数包含了错误码和错误信息
                        if (System.currentTimeMillis() - loadStrat > 5000L) {
                            return;
                        }
                        // Cancelling the runnable and setting the flag before showError keeps this
                        // entry from being failed twice.
                        mHandler.removeCallbacks(mRunnable);
                        loadGDTAD = true;
                        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild,
                                ADBaseUtils.ADType.GDT, code_id, error.getErrorCode() + "_" + error.getErrorMsg());
                        callHelper.showError(error.getErrorCode() + "", error.getErrorMsg(), reward, adlist);
                        LogUtils.d("onError");
                    }

                    public void onADExpose() {
                        LogUtils.d("onADExpose");
                    }

                    /**
                     * 视频素材缓存成功，可在此回调后进行广告展示
                     */
                    public void onVideoCached() {
                        // A video cached more than 5000 ms after the start is never shown, because
                        // the runnable has already moved the chain to the next entry.
                        if (System.currentTimeMillis() - loadStrat > 5000L) {
                            return;
                        }
                        mHandler.removeCallbacks(mRunnable);
                        loadGDTAD = true;
                        LogUtils.d("onVideoCached");
                        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_success,
                                ADBaseUtils.ADType.GDT, code_id);
                        // Shows through the field, not a local. It is shown as soon as it is
                        // cached, and onADShow then reports success.
                        rewardVideoAD.showAD();
                    }

                    public void onADClose() {
                        // Closing the ad hands control back through callHelper.timerOut. It is the
                        // only close handling in this loader.
                        callHelper.timerOut();
                        LogUtils.d("onADClose");
                    }

                    @Override
                    public void onReward(Map<String, Object> arg0) {

                    }

                    @Override
                    public void onADLoad() {
                        LogUtils.d("onADLoad");
                    }

                    @Override
                    public void onADClick() {
                        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_click,
                                ADBaseUtils.ADType.GDT, code_id);
                        LogUtils.d("onADClick");
                    }
                }, true);
        rewardVideoAD.loadAD();
    }

    /**
     * Shared by every loadgdtJLAd call. It is true once a guarded result has come in.
     */
    private boolean loadGDTAD = false;

    //穿山甲广告
    public void loadcsjJLAd(Context mActivity, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> adlist, ADRecursionCallHelper callHelper) {
        // init comes from ADBaseUtils and runs before adNative is used below.
        init(mActivity);
        String code_id = adSubstitute.getCode_id();
        // Asks for a single ad. The express view is square, with both sides set to the screen
        // width converted to dp, and the image size accepted is 1080 by 1920.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code_id)
                .setSupportDeepLink(AppConfig.supportDeepLink)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DisplayUtil.px2dip(mActivity, AppConfig.getScreenWidth()), DisplayUtil.px2dip(mActivity, AppConfig.getScreenWidth()))
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")
                .setMediaExtra("media_extra")
                .build();
        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.CSJ, code_id);
        // Fails the entry with "500" if neither onError nor onRewardVideoAdLoad arrives within
        // 5000 ms.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!loadCSJAD) {
                    callHelper.showError("500", "请求超时", adSubstitute, adlist);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000L);
        // loadCSJAD turns true once a load result of either kind arrives. That keeps the runnable
        // from failing the entry.
        loadCSJAD = false;
        // Local start time for this call's 5000 ms window. Both the error and load callbacks
        // compare against it.
        long loadStrat = System.currentTimeMillis();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.d("CSJ__onError=" + i + ",message=" + s);
                // Dropped after 5000 ms, because the runnable has already failed this entry by
                // then.
                if (System.currentTimeMillis() - loadStrat > 5000L) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadCSJAD = true;
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.CSJ,
                        code_id, i + "_" + s);
                callHelper.showError(i + "", s, adSubstitute, adlist);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                LogUtils.d("onRewardVideoCached");
                // Shows the ad that onRewardVideoAdLoad stored in the field, not the callback's
                // parameter. Before any load the field is null and nothing is shown. The cast
                // throws ClassCastException if the Context is not an AppCompatActivity.
                if (mttRewardVideoAd != null) {
                    adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.CSJ,
                            code_id);
                    mttRewardVideoAd.showRewardVideoAd((AppCompatActivity) mActivity);
                }
            }

            // The no-argument cache overload does nothing. Showing happens only in the overload
            // above.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.d("onRewardVideoAdLoad");
                if (System.currentTimeMillis() - loadStrat > 5000L) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadCSJAD = true;
                // Stored in the field so onRewardVideoCached can show it once the video is cached.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setShowDownLoadBar(false);
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // The entry counts as a success only when the ad is on screen.
                        callHelper.showSucceed(adSubstitute, adlist);
                        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ,
                                code_id);
                        LogUtils.d("onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ,
                                code_id);
                        LogUtils.d("onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        // The close is handed back through callHelper.timerOut.
                        callHelper.timerOut();
                        LogUtils.d("onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error fails the entry directly. The runnable was cancelled at
                        // load, so this is the only path that moves the chain on here.
                        callHelper.showError("0", "视频加载失败", adSubstitute, adlist);
                        LogUtils.d("CSJ2222__onError=");
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.d("onSkippedVideo");
                    }


                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        LogUtils.d("onRewardVerify");
                    }
                });
                // All download callbacks are empty, so download progress has no effect on the
                // chain.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        });
    }

    //快手广告
    private void loadKuaiShou(Activity mActivity, int adShowType, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> adlist, ADRecursionCallHelper callHelper) {
        // The SDK is set up again on every call. It uses the application context, shows download
        // notifications, takes the custom controller from ADCustomUtils, and has debug on.
        SdkConfig config = new SdkConfig.Builder()
                .appId(AdIDUtils.KS_INIT)
                .showNotification(true) // 是否展示下载通知栏
                .customController(new ADCustomUtils(mActivity).getKScustomController())
                .debug(true)
                .build();
        KsAdSDK.init(AppConfig.getAppContext(), config);
        String code_id = adSubstitute.getCode_id();
        // fxAdUpload is called with 3 before the request, 4 on a loaded ad, 5 on a failure, 2 on a
        // click and 1 on a show, here and in the other loaders that use it.
        API_AD.ins().fxAdUpload("KS_JL", 3, adSubstitute.getCode_id(), null);
        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.KS, code_id);
        // Fails the entry with "500" if no guarded load result arrives within 5000 ms.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!KS_AD_ISLOAD) {
                    callHelper.showError("500", "请求超时", adSubstitute, adlist);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000L);
        long loadStrat = System.currentTimeMillis();
        // The scene needs a numeric code id. Long.parseLong throws NumberFormatException for a
        // null or non-numeric id.
        KsScene scene = new KsScene.Builder(Long.parseLong(code_id)) // 此处传入代码位ID
                .build();
        // The flag is reset after the runnable is posted but before the load starts. Both happen
        // synchronously, so the runnable cannot see the old value.
        KS_AD_ISLOAD = false;
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.d("KS_onError");
                // A late error is dropped because the runnable has already failed the entry.
                if (System.currentTimeMillis() - loadStrat > 5000L) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                KS_AD_ISLOAD = true;
                API_AD.ins().fxAdUpload("KS_JL", 5, adSubstitute.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.KS, code_id
                        , "" + s);
                callHelper.showError(i + "", s, adSubstitute, adlist);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                LogUtils.d("KS_onRewardVideoAdLoad");
                if (System.currentTimeMillis() - loadStrat > 5000L) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                KS_AD_ISLOAD = true;
                // A null or empty result fails with "-101". A null or disabled first ad fails with
                // "-100". Both cases record a failed request.
                if (adList == null || adList.size() <= 0) {
                    callHelper.showError("-101", "未正常返回", adSubstitute, adlist);
                    API_AD.ins().fxAdUpload("KS_JL", 5, adSubstitute.getCode_id(), null);
                    adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.KS,
                            code_id, "返回广告为空加载失败");
                    return;
                }
                // Only the first ad in the list is used.
                KsRewardVideoAd mVideoAd = adList.get(0);
                if (mVideoAd == null || !mVideoAd.isAdEnable()) {
                    callHelper.showError("-100", "未正常返回", adSubstitute, adlist);
                    API_AD.ins().fxAdUpload("KS_JL", 5, adSubstitute.getCode_id(), null);
                    adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.KS,
                            code_id, "返回广告为空");
                    return;
                }
                API_AD.ins().fxAdUpload("KS_JL", 4, adSubstitute.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.KS,
                        code_id);
                // The listener is attached before showRewardVideoAd, so the play-start and close
                // events reach the helper.
                mVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.d("KS_onAdClicked");
                        API_AD.ins().fxAdUpload("KS_JL", 2, adSubstitute.getCode_id(), null);
                        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_click,
                                ADBaseUtils.ADType.KS, code_id);
                    }

                    @Override
                    public void onPageDismiss() {
                        LogUtils.d("KS_onPageDismiss");
                    }

                    @Override
                    public void onVideoSkipToEnd(long skipTimeMs) {
                        LogUtils.d("logADs----快手视频关闭");
                        LogUtils.d("KS_onVideoSkipToEnd");
                        // Both skip-to-end and play-end call timerOut, so whichever ends playback
                        // hands control back.
                        callHelper.timerOut();
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        LogUtils.d("KS_onVideoPlayError");
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        LogUtils.d("KS_onVideoPlayEnd");
                        callHelper.timerOut();
                    }

                    @Override
                    public void onVideoPlayStart() {
                        LogUtils.d("logADs----快手视频曝光");
                        // Success is reported at play start, which also stops the timing report.
                        callHelper.showSucceed(adSubstitute, adlist);
                        LogUtils.d("KS_onVideoPlayStart");
                        API_AD.ins().fxAdUpload("KS_JL", 1, adSubstitute.getCode_id(), null);
                        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.KS,
                                code_id);
                    }

                    @Override
                    public void onRewardVerify() {
                        LogUtils.d("KS_onRewardVerify");
                    }

                    @Override
                    public void onExtraRewardVerify(int rewardCount) {

                    }

                    @Override
                    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                        LogUtils.d("KS_onRewardStepVerify");
                    }
                });
                // Plays in portrait with sound on.
                KsVideoPlayConfig mKSPlayConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(false)
                        .videoSoundEnable(true)
                        .build();
                mVideoAd.showRewardVideoAd(mActivity, mKSPlayConfig);
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {

            }
        });
    }

    /**
     * Shared by every loadKuaiShou call. It is true once a guarded result has come in.
     */
    boolean KS_AD_ISLOAD = false;

    /**
     * Shared by loadHiLiang and load72KJAd; each new load replaces it.
     */
    HlVideoAd mHlVideoAd;

    private void loadHiLiang(Activity mActivity, int time, NewAdSubstituteAll adsub, ArrayList<NewAdSubstituteAll> adlist, ADRecursionCallHelper
            callHelper) {
        // Debug builds load a fixed id from AdIDUtils, while fxAdUpload still reports the entry's
        // own code id. This loader posts no timeout runnable, so the SDK's callbacks alone settle
        // the entry.
        String code_id = AppConfig.isDebug ? AdIDUtils.HI_JL_ID : adsub.getCode_id();
        API_AD.ins().fxAdUpload("HILIANG", 3, adsub.getCode_id(), null);
        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.HI, code_id);
        mHlVideoAd = new HlVideoAd(code_id, mActivity, new HlVideoListener() {
            @Override
            public void onSuccess() {
                LogUtils.d("HI量--onSuccess");
                API_AD.ins().fxAdUpload("HILIANG", 4, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.HI,
                        code_id);
                // Shows only when the SDK reports ready. Otherwise no show is tried from this
                // callback.
                if (mHlVideoAd != null && mHlVideoAd.isReady()) {
                    mHlVideoAd.show();
                }
                LogUtils.d("72ad--onSuccess");
            }

            @Override
            public void onAdFailed(String s, int i) {
                LogUtils.d("HI量--onAdFailed" + s);
                LogUtils.d("AAAHI量--onAdFailed" + s);
                API_AD.ins().fxAdUpload("HILIANG", 5, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.HI, code_id
                        , "激励快手_" + s + "_" + i);
                // Each onAdFailed fails the entry and moves the chain on, with no 5000 ms window
                // check here.
                callHelper.showError(i + "", s, adsub, adlist);
            }

            @Override
            public void onPlayEnd() {
                LogUtils.d("HI量--onPlayEnd");
                if (mHlVideoAd != null) {
                    // onPlayEnd and onAdClose both destroy the ad and call timerOut.
                    mHlVideoAd.onDestroy();
                }
                callHelper.timerOut();
            }

            @Override
            public void onAdClose() {
                LogUtils.d("HI量--onAdClose");
                if (mHlVideoAd != null) {
                    mHlVideoAd.onDestroy();
                }
                callHelper.timerOut();

            }

            @Override
            public void onAdClick() {
                LogUtils.d("HI量--onAdClick");
                LogUtils.d("72ad--onAdClick");
                API_AD.ins().fxAdUpload("HILIANG", 2, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.HI, code_id);

            }

            @Override
            public void onAdShow() {
                LogUtils.d("HI量--onAdShow");
                LogUtils.d("72ad--onAdShow");
                // Success is reported when the ad is shown.
                callHelper.showSucceed(adsub, adlist);
                API_AD.ins().fxAdUpload("HILIANG", 1, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.HI,
                        code_id);

            }
        });
        mHlVideoAd.loadAd();
    }


    //inmobi
    private void inmobi(Activity mActivity, int time, NewAdSubstituteAll adsub, ArrayList<NewAdSubstituteAll> adlist, ADRecursionCallHelper
            callHelper) {
        // Debug builds use a fixed id from AdIDUtils. Statistics use the same id, but fxAdUpload
        // uses the entry's own id.
        String code_id = AppConfig.isDebug ? AdIDUtils.InMob_JL_ID : adsub.getCode_id();
        // Fails the entry with "500" if no guarded result arrives within 5000 ms.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!INMOBILOAD) {
                    callHelper.showError("500", "请求超时", adsub, adlist);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000L);
        INMOBILOAD = false;
        long loadStrat = System.currentTimeMillis();
        API_AD.ins().fxAdUpload("INMOBI", 3, adsub.getCode_id(), null);
        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.INMOBI, code_id);
        InMeReward inMeRewardAds = new InMeReward(mActivity, code_id);
        inMeRewardAds.setAdListener(new InMeRewardAdListener() {
            @Override
            public void onAdImpression(InMeReward inMeReward) {
                LogUtils.e("INMOBI", "onAdImpression ");
                callHelper.showSucceed(adsub, adlist);
                API_AD.ins().fxAdUpload("INMOBI", 1, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.INMOBI,
                        code_id);
            }

            @Override
            public void onAdClicked(InMeReward inMeReward, @NotNull HashMap<String, Object> map) {
                LogUtils.e("INMOBI", "onAdClicked ");
                API_AD.ins().fxAdUpload("INMOBI", 2, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.INMOBI, code_id);
            }

            @Override
            public void onAdDisplayed(@NotNull InMeReward inMeReward) {
                LogUtils.e("INMOBI", "onAdDisplayed");
                // timerOut is called both when the ad is displayed and again when it is dismissed.
                callHelper.timerOut();
            }

            @Override
            public void onRewardsUnlocked(@NonNull InMeReward inMeReward, @Nullable Map<Object, ?> map) {
                LogUtils.e("INMOBI", "onRewardsUnlocked ");
            }

            @Override
            public void onAdDisplayFailed(@NonNull InMeReward inMeReward) {
                // A display failure is treated like a load failure. It is guarded by the same
                // window from the load start and fails the entry with "400".
                if (System.currentTimeMillis() - loadStrat > 5000L) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                INMOBILOAD = true;
                LogUtils.e("INMOBI", "onAdDisplayFailed ");
                API_AD.ins().fxAdUpload("INMOBI", 5, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.INMOBI,
                        adsub.getCode_id());
                callHelper.showError("400", "未填充", adsub, adlist);
            }

            @Override
            public void onAdDismissed(@NotNull InMeReward inMeReward) {
                LogUtils.e("INMOBI", "onAdDismissed ");
                callHelper.timerOut();
            }

            @Override
            public void onAdLoadSucceeded(InMeReward inMeReward) {
                // A load after the 5000 ms window is dropped. A timely load cancels the runnable
                // and shows at once.
                if (System.currentTimeMillis() - loadStrat > 5000L) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                INMOBILOAD = true;
                LogUtils.e("INMOBI", "onAdLoadSucceeded ad=" + inMeReward);
                API_AD.ins().fxAdUpload("INMOBI", 4, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.INMOBI,
                        code_id);
                inMeRewardAds.show();
            }

            @Override
            public void onAdLoadFailed(InMeReward inMeReward, @NotNull InMeAdRequestStatus inMeAdRequestStatus) {
                LogUtils.e("INMOBI", "onAdLoadFailed " + inMeAdRequestStatus.getMessage());
                // A late load failure is dropped, as the runnable has already moved the chain on.
                if (System.currentTimeMillis() - loadStrat > 5000L) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                INMOBILOAD = true;
                API_AD.ins().fxAdUpload("INMOBI", 5, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.INMOBI,
                        adsub.getCode_id());
                callHelper.showError("100", inMeAdRequestStatus.getMessage(), adsub, adlist);
            }
        });
        inMeRewardAds.load();

    }

    /**
     * Shared by every inmobi call. It is true once a guarded result has come in.
     */
    boolean INMOBILOAD = false;

    private void load72KJAd(Activity mActivity, boolean isTest, NewAdSubstituteAll adsub, ArrayList<NewAdSubstituteAll> adlist, ADRecursionCallHelper
            callHelper) {
        // An empty code id falls back to the fixed id in AdIDUtils. fxAdUpload still reports the
        // entry's own id, which may be empty.
        String code_id = TextUtils.isEmpty(adsub.getCode_id()) ? AdIDUtils.KJ72_JL_ID : adsub.getCode_id();
        API_AD.ins().fxAdUpload("72_jk_jl", 3, adsub.getCode_id(), null);
        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.QEKJ, code_id);
        // Replaces the shared mHlVideoAd, so a later loadHiLiang or load72KJAd call takes over the
        // callbacks that use the field.
        mHlVideoAd = new HlVideoAd(code_id, mActivity, new HlVideoListener() {
            String jiliID = "REWARD_AD_ID";

            @Override
            public void onSuccess() {
                API_AD.ins().fxAdUpload("72_jk_jl", 4, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.QEKJ,
                        code_id);
                // Shows only when the SDK reports ready. No timeout runnable backs this loader.
                if (mHlVideoAd != null && mHlVideoAd.isReady()) {
                    mHlVideoAd.show();
                }
                LogUtils.d("72ad--onSuccess");
            }

            @Override
            public void onAdFailed(String s, int i) {
                LogUtils.d("72ad--onAdFailed" + s);
                // When CheckUtils.shouldSkip() is true, the failure is dropped before any report.
                // This callback then neither records it nor moves the chain on.
                if (CheckUtils.shouldSkip()) {
                    return;
                }
                API_AD.ins().fxAdUpload("72_jk_jl", 5, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.QEKJ,
                        code_id, "激励快手_" + s + "_" + i);
                callHelper.showError(i + "", s, adsub, adlist);
            }

            @Override
            public void onAdClose() {
                if (mHlVideoAd != null) {
                    mHlVideoAd.onDestroy();
                }
                // Closing destroys the ad and returns control through timerOut.
                callHelper.timerOut();
                LogUtils.d("72ad--onAdClose");

            }

            @Override
            public void onAdClick() {
                LogUtils.d("72ad--onAdClick");
                API_AD.ins().fxAdUpload("72_jk_jl", 2, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.QEKJ, code_id);
            }

            @Override
            public void onAdShow() {
                LogUtils.d("72ad--onAdShow");
                callHelper.showSucceed(adsub, adlist);
                API_AD.ins().fxAdUpload("72_jk_jl", 1, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.QEKJ,
                        code_id);
            }

            @Override
            public void onPlayEnd() {
                // Unlike loadHiLiang, play end only logs here. The close callback does the
                // cleanup.
                LogUtils.d("72ad--onPlayEnd");
            }
        });
        mHlVideoAd.loadAd();
    }

    //qumeng广告
    private void loadqumeng(Activity mActivity, int level, NewAdSubstituteAll adsub, ArrayList<NewAdSubstituteAll> adlist, ADRecursionCallHelper
            callHelper) {
        // Debug builds use a fixed id from AdIDUtils. Statistics for this loader are recorded
        // under ADBaseUtils.ADType.HI.
        String code_id = AppConfig.isDebug ? AdIDUtils.QUMENG_JL_ID : adsub.getCode_id();
        API_AD.ins().fxAdUpload("qumeng", 3, adsub.getCode_id(), null);
        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.HI, code_id);
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(code_id)
                .adType(4)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        Log.e("aiclk-qumeng", "onADLoaded");
                        // A load callback with no ad object fails the entry with "-1".
                        if (adObject == null) {
                            API_AD.ins().fxAdUpload("qumeng", 5, adsub.getCode_id(), null);
                            adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.HI,
                                    code_id);
                            callHelper.showError("-1", "未返回广告", adsub, adlist);
                            return;
                        }
                        API_AD.ins().fxAdUpload("qumeng", 4, adsub.getCode_id(), null);
                        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.HI,
                                code_id);
                        // The ad is shown as soon as it is loaded. Its listener reports show,
                        // click, close and playback errors.
                        adObject.showRewardVideo(mActivity, new AdRequestParam.ADRewardVideoListener() {
                            @Override
                            public void onAdClick(Bundle bundle) {
                                API_AD.ins().fxAdUpload("qumeng", 2, adsub.getCode_id(), null);
                                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.HI,
                                        code_id);
                                Log.i("aiclk", "qumeng:onAdClick");
                            }

                            @Override
                            public void onAdClose(Bundle bundle) {
                                callHelper.timerOut();
                                Log.i("aiclk", "qumeng:onAdClose");
                            }

                            @Override
                            public void onAdShow(Bundle bundle) {
                                // Success is reported when the video is shown.
                                callHelper.showSucceed(adsub, adlist);
                                API_AD.ins().fxAdUpload("qumeng", 1, adsub.getCode_id(), null);
                                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.HI,
                                        code_id);
                                Log.i("aiclk", "qumeng:onAdShow");
                            }

                            @Override
                            public void onReward(Bundle bundle) {
                                Log.i("aiclk", "qumeng:onReward");
                            }

                            @Override
                            public void onSkippedVideo(Bundle bundle) {
                                Log.i("aiclk", "qumeng:onSkippedVideo");
                            }

                            @Override
                            public void onVideoComplete(Bundle bundle) {
                                Log.i("aiclk", "qumeng:onVideoComplete");
                            }

                            @Override
                            public void onVideoError(Bundle bundle) {
                                API_AD.ins().fxAdUpload("qumeng", 5, adsub.getCode_id(), null);
                                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.HI,
                                        code_id);
                                // A playback error is recorded as a failed show and moves the
                                // chain on.
                                callHelper.showError("0", "展示失败", adsub, adlist);
                                Log.i("aiclk", "qumeng:onVideoError");
                            }
                        });
                    }

                    @Override
                    public void onAdFailed(String s) {
                        API_AD.ins().fxAdUpload("qumeng", 5, adsub.getCode_id(), null);
                        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.HI,
                                code_id);
                        // Failures pass an empty error code, with the SDK's message as the reason.
                        callHelper.showError("", s, adsub, adlist);
                        Log.e("qumeng", "onAdFailed:" + s);
                    }
                })
                .build();
        // If createAdRequest returns null, no request is made. With no timeout runnable in this
        // loader, nothing here then reports back to callHelper.
        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
        if (adRequest != null) {
            adRequest.invokeADV(adRequestParam);
        }
    }

    //美数广告
    private void meishu(Activity mActivity, int level, NewAdSubstituteAll adsub, ArrayList<NewAdSubstituteAll> adlist, ADRecursionCallHelper
            callHelper) {
        // Debug builds use a fixed id from AdIDUtils, and fxAdUpload reports the entry's own id.
        String code_id = AppConfig.isDebug ? AdIDUtils.MEISHU_JL_ID : adsub.getCode_id();
        API_AD.ins().fxAdUpload("MEISHU", 3, adsub.getCode_id(), null);
        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.MEISHU, code_id);
        RewardVideoAdListener meishuListener = new RewardVideoAdListener() {
            @Override
            public void onAdClosed() {
                callHelper.timerOut();
            }

            @Override
            public void onAdError() {
                // An SDK error fails the entry with "100" and then records the failure.
                callHelper.showError("100", "未填充", adsub, adlist);
                API_AD.ins().fxAdUpload("MEISHU", 5, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.MEISHU,
                        code_id);
            }

            @Override
            public void onAdExposure() {
                callHelper.showSucceed(adsub, adlist);
                API_AD.ins().fxAdUpload("MEISHU", 1, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.MEISHU,
                        code_id);
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                // A render failure also fails the entry, using the SDK's code and message.
                callHelper.showError("" + i, s, adsub, adlist);
                API_AD.ins().fxAdUpload("MEISHU", 5, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.MEISHU,
                        code_id);
            }

            @Override
            public void onAdReady(com.meishu.sdk.core.ad.reward.RewardVideoAd ad) {
                // onAdReady shows the ad at once. onAdLoaded does nothing, so onAdReady is where
                // the load counts as a success.
                API_AD.ins().fxAdUpload("MEISHU", 4, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.MEISHU,
                        code_id);
                ad.showAd(mActivity);
                // The click listener is attached after showAd is called.
                ad.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        API_AD.ins().fxAdUpload("MEISHU", 2, adsub.getCode_id(), null);
                        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.MEISHU,
                                code_id);
                    }
                });
            }

            @Override
            public void onAdLoaded(com.meishu.sdk.core.ad.reward.RewardVideoAd ad) {

            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {

            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onVideoCached() {

            }
        };
        // The loader is built and started in one step, with no reference kept to it.
        new RewardVideoLoader(mActivity, code_id, meishuListener).loadAd();
    }

    // sigmob广告
    private void sigmob(Activity mActivity, int level, NewAdSubstituteAll adsub, ArrayList<NewAdSubstituteAll> adlist, ADRecursionCallHelper
            callHelper) {
        // Debug builds use a fixed id from AdIDUtils. This loader posts no timeout runnable.
        String code_id = AppConfig.isDebug ? AdIDUtils.SIGMOB_JL_ID : adsub.getCode_id();
        API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 3, adsub.getCode_id(), null);
        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.SIGMOB, code_id);
        // The request is built from the code id alone, with the other two arguments left null.
        WindRewardAdRequest rewardAdRequest = new WindRewardAdRequest(code_id, null, null);
        WindRewardVideoAd windRewardVideoAd = new WindRewardVideoAd(rewardAdRequest);
        windRewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdClicked(String s) {
                LogUtils.d("sigmob onRewardAdClicked");
                LogUtils.e("SIGMOB_JL_ID", "onAdClicked ");
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 2, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.SIGMOB, code_id);
            }

            @Override
            public void onRewardAdLoadSuccess(String s) {
                LogUtils.d("sigmob onRewardAdLoadSuccess");
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 4, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType.SIGMOB,
                        code_id);
                try {
                    // Shows only when the SDK reports ready. An exception from the show is printed
                    // and not passed to callHelper.
                    if (windRewardVideoAd != null && windRewardVideoAd.isReady()) {
                        windRewardVideoAd.show(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRewardAdClosed(String s) {
                LogUtils.d("sigmob onRewardAdClosed");
                // Closing and play end both call timerOut.
                callHelper.timerOut();
            }

            @Override
            public void onRewardAdLoadError(WindAdError error, String s) {
                LogUtils.d("sigmob onRewardAdLoadError");
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 5, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.SIGMOB,
                        adsub.getCode_id());
                // A load error fails the entry with the SDK's code and message.
                callHelper.showError("" + error.getErrorCode(), error.getMessage(), adsub, adlist);
            }

            @Override
            public void onRewardAdPlayEnd(String s) {
                LogUtils.d("sigmob onRewardAdPlayEnd");
                callHelper.timerOut();
            }

            @Override
            public void onRewardAdPlayError(WindAdError error, String s) {
                LogUtils.d("sigmob onRewardAdPlayError");
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 5, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.SIGMOB,
                        adsub.getCode_id());
                // A playback error is recorded and handled like a load error, so the chain moves
                // on.
                callHelper.showError("" + error.getErrorCode(), error.getMessage(), adsub, adlist);
            }

            @Override
            public void onRewardAdPlayStart(String s) {
                LogUtils.d("sigmob onRewardAdPlayStart");
                LogUtils.e("SIGMOB_JL_ID", "onAdImpression ");
                // Success is reported at play start.
                callHelper.showSucceed(adsub, adlist);
                API_AD.ins().fxAdUpload("SIGMOB_JL_ID", 1, adsub.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.SIGMOB,
                        code_id);
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo rewardInfo, String s) {
                LogUtils.d("sigmob onRewardAdRewarded");
            }

            @Override
            public void onRewardAdPreLoadFail(String s) {

            }

            @Override
            public void onRewardAdPreLoadSuccess(String s) {

            }
        });
        windRewardVideoAd.loadAd();
    }

    /**
     * Kept in a field because onVideoDownloadSuccess shows it through this reference. Each call of
     * baidu replaces it.
     */
    RewardVideoAd mRewardVideoAd;

    private void baidu(Activity mActivity, int adShowType, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> adlist,
                       ADRecursionCallHelper callHelper) {

        String code_id = adSubstitute.getCode_id();
        API_AD.ins().fxAdUpload("baidu_sp", 3, adSubstitute.getCode_id(), null);
        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.BAIDU, code_id);
        // loadAdList calls AdCompanyConfig.initBaidu before this loader runs. No timeout runnable
        // is posted here.
        mRewardVideoAd = new RewardVideoAd(mActivity, adSubstitute.getCode_id(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {
                // The ad is shown once its video has downloaded. onAdLoaded only records the load.
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.show();
                }
                LogUtils.d("baidu onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                // A download failure is only logged, so it does not move the chain on.
                LogUtils.d("baidu onVideoDownloadFailed");
            }

            @Override
            public void playCompletion() {
                LogUtils.d("baidu playCompletion");
            }

            @Override
            public void onAdShow() {
                callHelper.showSucceed(adSubstitute, adlist);
                API_AD.ins().fxAdUpload("baidu_sp", 1, adSubstitute.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType
                        .BAIDU, code_id);
                LogUtils.d("baidu onAdShow");
            }

            @Override
            public void onAdClick() {
                API_AD.ins().fxAdUpload("baidu_sp", 2, adSubstitute.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_click,
                        ADBaseUtils.ADType.BAIDU, code_id);

                LogUtils.d("baidu onAdClick");
            }

            @Override
            public void onAdClose(float playScale) {
                LogUtils.d("baidu onAdClose");
                callHelper.timerOut();
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtils.d("baidu onAdFailed" + reason);
                API_AD.ins().fxAdUpload("baidu_sp", 5, adSubstitute.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_faild, ADBaseUtils.ADType.BAIDU,
                        code_id);
                // The entry fails with an empty code and the SDK's reason.
                callHelper.showError("", reason, adSubstitute, adlist);
            }

            @Override
            public void onAdSkip(float playScale) {

                LogUtils.d("baidu onAdSkip");
            }

            @Override
            public void onAdLoaded() {
                API_AD.ins().fxAdUpload("baidu_sp", 4, adSubstitute.getCode_id(), null);
                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType
                        .BAIDU, code_id);
                LogUtils.d("baidu onAdLoaded");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                LogUtils.d("baidu onRewardVerify");
            }
        });
        mRewardVideoAd.load();
    }

    /**
     * Shared by every huawei call, including the new load started from the close dialog.
     */
    boolean HUAWEI_LOAD = false;

    final void huawei(Activity mActivity, int level, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> adlist,
                      ADRecursionCallHelper callHelper) {
        // When huaweiSupported is 0, the entry fails at once, before any runnable is posted.
        if (AdCompanyConfig.huaweiSupported == 0) {
            callHelper.showError("-1", "不支持的机型", adSubstitute, adlist);
            return;
        }

        // Fails the entry with "500" if neither load callback arrives in time.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!HUAWEI_LOAD) {
                    callHelper.showError("500", "请求超时", adSubstitute, adlist);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000L);

        HUAWEI_LOAD = false;
        long loadStrat = System.currentTimeMillis();
        String code_id = adSubstitute.getCode_id();
        RewardAd rewardAd = new RewardAd(mActivity, code_id);
        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.HUAWEI, code_id);
        AdParam adParam = new AdParam.Builder().build();

        rewardAd.loadAd(adParam, new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                // A load after the 5000 ms window is dropped, because the runnable has already
                // failed the entry.
                if (System.currentTimeMillis() - loadStrat > 5000L) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                HUAWEI_LOAD = true;

                LogUtils.d("华为广告onRewardedLoaded");
                // Shows only if the ad reports loaded. Otherwise the entry fails with "-100".
                if (rewardAd.isLoaded()) {
                    // Both flags stay set while the ad is up. onRewarded, a show failure or the
                    // close dialog clears isShowingHWAD, and the delayed close runnable or a show
                    // failure clears huaweiShowing.
                    isShowingHWAD = true;
                    AdCompanyConfig.huaweiShowing = 1;
                    rewardAd.show(mActivity, new RewardAdStatusListener() {
                        @Override
                        public void onRewardAdOpened() {
                            LogUtils.d("华为广告onRewardAdOpened");

                            // Success is reported when the ad opens.
                            callHelper.showSucceed(adSubstitute, adlist);
                        }

                        @Override
                        public void onRewardAdFailedToShow(int errorCode) {
                            adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType
                                    .HUAWEI, code_id);
                            LogUtils.d("华为广告onRewardAdFailedToShow" + errorCode);
                            // A show failure clears both showing flags, then fails the entry so
                            // the chain moves on.
                            isShowingHWAD = false;
                            AdCompanyConfig.huaweiShowing = 0;
                            callHelper.showError(errorCode + "", "展示失败", adSubstitute, adlist);
                        }

                        @Override
                        public void onRewardAdClosed() {
                            LogUtils.d("华为广告onRewardAdClosed");
                            //未拿到奖励就关闭时，提示用户是否重新观看
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AdCompanyConfig.huaweiShowing = 0;
                                    if (!isShowingHWAD || mActivity.isFinishing()) {
                                        return;
                                    }
                                    DialogUtils.privacySelectDialog(mActivity, false, new DialogUtils.PrivacyBtCallBack() {
                                        @Override
                                        public void cancel() {
                                            // Cancel sends RxBus event 615525 and clears the flag.
                                            // Confirm calls huawei again for the same entry, which
                                            // starts a fresh load with a new 5000 ms runnable.
                                            RxBus.getDefault().send(615525, 0, 0, null);
                                            isShowingHWAD = false;
                                        }

                                        @Override
                                        public void confirm() {
                                            isShowingHWAD = false;
                                            huawei(mActivity, level, adSubstitute, adlist, callHelper);
                                        }
                                    }, "广告未完成可能无法继续观看视频，您确定要离开吗？");
                                }
                            }, 1000);
                        }

                        @Override
                        public void onRewarded(Reward reward) {
                            LogUtils.d("华为广告onRewarded");
                            // Clearing the flag here makes the delayed close runnable return
                            // without showing the dialog.
                            isShowingHWAD = false;
                            callHelper.timerOut();
                        }
                    });
                } else {
                    LogUtils.d("华为广告nullad");
                    callHelper.showError("-100", "广告未返回", adSubstitute, adlist);
                }

            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                LogUtils.d("华为广告onRewardAdFailedToLoad" + errorCode);

                // Late failures are dropped. A timely one cancels the runnable and fails the entry
                // with an empty message.
                if (System.currentTimeMillis() - loadStrat > 5000L) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                HUAWEI_LOAD = true;

                callHelper.showError(errorCode + "", "", adSubstitute, adlist);
            }
        });
    }

    /**
     * True from the show until onRewarded, a show failure, or an answer in the close dialog.
     */
    boolean isShowingHWAD = false;

    private boolean loadXiaomiAD = false;

    /**
     * When xiaomiSupported is 0, the entry fails at once. loadXiaomiAD marks that the load
     * settled, success or failure, and it silences the timeout runnable.
     */
    private void xiaomi(Activity mActivity, int level, NewAdSubstituteAll adSubstitute, ArrayList<NewAdSubstituteAll> adlist,
                        ADRecursionCallHelper callHelper) {
        if (AdCompanyConfig.xiaomiSupported == 0) {
            callHelper.showError("-1", "不支持的机型", adSubstitute, adlist);
            return;
        }
        // Reset before the runnable is posted, so a result from an earlier call cannot silence
        // this call's timeout.
        loadXiaomiAD = false;
        String code_id = adSubstitute.getCode_id();
        LogUtils.d("xiaomiAD----start");
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!loadXiaomiAD) {
                    callHelper.showError("500", "请求超时", adSubstitute, adlist);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 5000L);
        // Local start of this call's 5000 ms window.
        long loadStrat = System.currentTimeMillis();

        com.miui.zeus.mimo.sdk.RewardVideoAd mXiaomiAd = new com.miui.zeus.mimo.sdk.RewardVideoAd();
        adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.XIAOMI, code_id);

        mXiaomiAd.loadAd(code_id, new com.miui.zeus.mimo.sdk.RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                LogUtils.d("xiaomiAD---onAdLoadSuccess");
                // The success check uses >= while the failure check uses >. A success at exactly
                // 5000 ms is dropped, but a failure at exactly 5000 ms still cancels the runnable
                // and fails the entry.
                if (System.currentTimeMillis() - loadStrat >= 5000L) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadXiaomiAD = true;

                adStatistics(mActivity, "adJiLi", ADBaseUtils.ADStatisticsType.ad_request_success, ADBaseUtils.ADType
                        .XIAOMI, code_id);
                // The ad is shown as soon as it loads. The runnable was already cancelled, so only
                // the listener below can settle the entry from here.
                mXiaomiAd.showAd(mActivity, new com.miui.zeus.mimo.sdk.RewardVideoAd.RewardVideoInteractionListener() {
                    @Override
                    public void onAdPresent() {
                        LogUtils.d("xiaomiAD---onAdPresent");
                    }

                    @Override
                    public void onAdClick() {

                        LogUtils.d("xiaomiAD---onAdClick");

                    }

                    @Override
                    public void onAdDismissed() {
                        LogUtils.d("xiaomiAD---onAdDismissed");
                        // Dismissal returns control through timerOut.
                        callHelper.timerOut();
                    }

                    @Override
                    public void onAdFailed(String s) {
                        LogUtils.d("xiaomiAD---onAdFailed");
                        // A failure while showing fails the entry and moves the chain on.
                        callHelper.showError("", s, adSubstitute, adlist);
                    }

                    @Override
                    public void onPicAdEnd() {
                        LogUtils.d("xiaomiAD---onPicAdEnd");
                    }

                    @Override
                    public void onReward() {
                        //奖励
                        LogUtils.d("xiaomiAD---onPicAdEnd");

                    }

                    @Override
                    public void onVideoStart() {
                        // Success is reported when the video starts.
                        callHelper.showSucceed(adSubstitute, adlist);
                        LogUtils.d("xiaomiAD---onVideoStart");

                    }

                    @Override
                    public void onVideoPause() {

                        LogUtils.d("xiaomiAD---onVideoPause");

                    }

                    @Override
                    public void onVideoComplete() {

                        LogUtils.d("xiaomiAD---onVideoComplete");

                    }

                    @Override
                    public void onVideoSkip() {

                        LogUtils.d("xiaomiAD---onVideoSkip");

                    }
                });
            }

            // Only logs. Loading is settled by onAdLoadSuccess or onAdLoadFailed.
            @Override
            public void onAdRequestSuccess() {
                LogUtils.d("xiaomiAD---ruqustSuccess");

            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                LogUtils.d("小米广告加载失败");
                // Late failures are dropped because the runnable has already failed this entry.
                if (System.currentTimeMillis() - loadStrat > 5000L) {
                    return;
                }
                mHandler.removeCallbacks(mRunnable);
                loadXiaomiAD = true;

                callHelper.showError(i + "", s, adSubstitute, adlist);
            }

        });


    }

    private void duoniuAd(BaseActivity activity, boolean isBack, int coin, ADShowChanger changer) {
    }

    private void muLingAD(BaseActivity activity, boolean isBack, int coin, ADShowChanger changer) {
    }


    /**
     * Shared by every loadcsjJLAd call. It is true once a guarded result has come in.
     */
    private boolean loadCSJAD = false;

}
