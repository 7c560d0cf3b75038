/*
 * Routes one ad request to the loader for an ad company, either as a pre-roll load (loadQtAds,
 * where the caller passes the company key) or as a stream load (loadSteamAds, where the key comes
 * from the ad itself). The loader objects are created on first use and kept in fields, so later
 * loads on the same instance reuse them. Each load call also stores the container, the context and
 * the company key. setAdIco reads these to attach the company's ad badge, so it is meant to run
 * after a load. Failures and unhandled keys are reported through the callback helper and are not
 * thrown.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nextjoy.library.log.LogUtils;
import com.video.lizhi.R;
import com.video.lizhi.AdCompanyConfig;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ad.ADData;
import com.video.lizhi.utils.ad.ADPlayerUtils;
import com.video.lizhi.utils.ad.BaiduUtils;
import com.video.lizhi.utils.ad.HuaWeiUtils;
import com.video.lizhi.utils.ad.KJHiLiangADUtils;
import com.video.lizhi.utils.ad.KSADUtils;
import com.video.lizhi.utils.ad.MeiShuUtils;
import com.video.lizhi.utils.ad.QumengADUtils;
import com.video.lizhi.utils.ad.UBixUtils;
import com.video.lizhi.utils.ad.XiaoMiUtils;

import java.util.ArrayList;

public class ADQtAndSteamAdutils {
    private KSADUtils kSADUtils;
    private KJHiLiangADUtils mKJHiLiangADUtils;
    private QumengADUtils mQumengADUtils;
    private HuaWeiUtils mHuaWeiUtils;
    private XiaoMiUtils xiaomiUtils;
    private BaiduUtils baiduUtils;
    private MeiShuUtils mMeiShuUtils;
    private UBixUtils mUBixUtils;
    /**
     * Container, context and company key from the most recent load call. They are shared with
     * setAdIco, which has no parameters of its own.
     */
    private ViewGroup rl_Ad_video;
    private Context mContext;
    private String adType = "";
    /**
     * Calls close only on xiaomiUtils, mHuaWeiUtils and mQumengADUtils, and only if they have been
     * created. The other cached loaders are left as they are.
     */
    public void close() {
        if (xiaomiUtils != null) {
            xiaomiUtils.close();
        }
        if (mHuaWeiUtils != null) {
            mHuaWeiUtils.close();
        }
        if (mQumengADUtils != null) {
            mQumengADUtils.close();
        }
    }

    // Dispatches the ad to the loader of its ad company, selected by adType
    public void loadQtAds(Context context, String adType, NewAdSubstituteAll ad, ArrayList<NewAdSubstituteAll> ads,
                          ADData adData, com.video.lizhi.utils.ADRecursionCallHelper callhelper, FrameLayout frameLayout, boolean fapingType, boolean videoPlay) {
        // Any exception thrown while dispatching, including one thrown synchronously inside a
        // loader, is turned into a "-900" error on the callback.
        try {
            // These fields are stored before the clean_AD check, so setAdIco still has a container
            // and context when the load returns early.
            rl_Ad_video = frameLayout;
            mContext = context;
            this.adType = adType;
            // When the clean_AD preference is set, no ad is requested. showErrorEnd uploads
            // whatever failures the helper has already collected.
            if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
                callhelper.showErrorEnd();
                return;
            }
            LogUtils.logLine("logADs-------------分割线-----------------");
            LogUtils.logText("logADs----前贴广告开始加载：" +
                    AdCompanyConfig.getCompanyName(ad.getAd_company_id())
                    + "---" + ad.getCode_id());

            // Companies that AdCompanyConfig does not support are reported as "-400" and are not
            // dispatched.
            if(!AdCompanyConfig.isSupported(ad.getAd_company_id())){
                callhelper.showError("-400","版本过低",ad,ads);
                return;
            }
            // The branch is chosen by the adType parameter, not by ad.getAd_company_id(). A caller
            // can therefore route an ad to a different loader than its company id would pick.
            if (TextUtils.equals("1", adType)) {
                ADPlayerUtils.ins().loadVideoStreamGDTAd(context, adData.getIsvideo(), ad, ads, callhelper, frameLayout,videoPlay);
            }else if (TextUtils.equals("2", adType)) {
                // For key "2", the last flag of loadVideoStreamCSJAd is true only when the ad's
                // cat is 8. For example, cat 8 passes true and cat 3 passes false. Key "16" always
                // passes false.
                if(ad.getCat() != 8){
                    ADPlayerUtils.ins().loadVideoStreamCSJAd(context, adData.getIsvideo(), ad, ads, frameLayout, callhelper,videoPlay,false);
                }else {
                    ADPlayerUtils.ins().loadVideoStreamCSJAd(context, adData.getIsvideo(), ad, ads, frameLayout, callhelper,videoPlay,true);
                }
            }else if (TextUtils.equals("16", adType)) {
                ADPlayerUtils.ins().loadVideoStreamCSJAd(context, adData.getIsvideo(), ad, ads, frameLayout, callhelper,videoPlay,false);
            }else if (TextUtils.equals("5", adType)) {
                ADPlayerUtils.ins().loadVideoStreamCBXAd(context, frameLayout, ad, ads, callhelper,videoPlay);
            }else if (TextUtils.equals("15", adType)) {
                // Created once and reused by later loads on this instance. The same pattern
                // applies to every company-specific loader below.
                if(kSADUtils == null){
                    kSADUtils = new KSADUtils();
                }
                kSADUtils.LoadKPAd(frameLayout, ad, ads, context, callhelper,fapingType,videoPlay);
            }else if (TextUtils.equals("18", adType)) {
                if(mKJHiLiangADUtils == null){
                    mKJHiLiangADUtils = new KJHiLiangADUtils();
                }
                mKJHiLiangADUtils.LoadKPAd(frameLayout, ad, ads, context, callhelper,fapingType,videoPlay);
            }else if (TextUtils.equals("21", adType)) {
                if(mQumengADUtils == null){
                    mQumengADUtils = new QumengADUtils();
                }
                mQumengADUtils.LoadKPAd(frameLayout, ad, ads, context, callhelper,fapingType,videoPlay);
            }else if (TextUtils.equals("22", adType)) {
                if(mHuaWeiUtils == null){
                    mHuaWeiUtils = new HuaWeiUtils();
                }
                mHuaWeiUtils.LoadKPAd(frameLayout, ad, ads, context, callhelper,fapingType,videoPlay);
            }else if (TextUtils.equals("23", adType)) {
                if(xiaomiUtils == null){
                    xiaomiUtils = new XiaoMiUtils();
                }
                xiaomiUtils.LoadKPAd(frameLayout, ad, ads, context, callhelper,fapingType,videoPlay);
            }else if (TextUtils.equals("26", adType)) {
                if(baiduUtils == null){
                    baiduUtils = new BaiduUtils();
                }
                baiduUtils.LoadKPAd(frameLayout, ad, ads, context, callhelper,fapingType,videoPlay);
            }else if (TextUtils.equals("25", adType)) {
                if(mMeiShuUtils == null){
                    mMeiShuUtils = new MeiShuUtils();
                }
                mMeiShuUtils.LoadKPAd(frameLayout, ad, ads, context, callhelper,fapingType,videoPlay);
            }else if (TextUtils.equals("28", adType)) {
                if(mUBixUtils == null){
                    mUBixUtils = new UBixUtils();
                }
                mUBixUtils.LoadKPAd(frameLayout, ad, ads, context, callhelper,fapingType,videoPlay);
            }else {
                callhelper.showError("-100", "未接入该广告", ad, ads);
            }
        }catch (Exception e){
            callhelper.showError("-900", "请求异常", ad, ads);
        }
    }

    /**
     * Stream variant of the dispatch. The key is the ad's own company id, the container can be any
     * ViewGroup, and fapingType and videoPlay are always passed as false. Keys "1", "2" and "16"
     * have no branch here, so they fall through to "-100".
     */
    public void loadSteamAds(Context context, NewAdSubstituteAll ad, ArrayList<com.video.lizhi.server.entry.NewAdSubstituteAll> ads, ADRecursionCallHelper callhelper, ViewGroup view) {
        try {
            rl_Ad_video = view;
            mContext = context;
            // Overwrites any key left by an earlier loadQtAds call, so setAdIco shows the badge
            // for this ad's company.
            adType = ad.getAd_company_id();
            if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
                callhelper.showErrorEnd();
                return;
            }
            String codeId = ad.getCode_id();
            LogUtils.logLine("logADs-------------分割线-----------------");
            LogUtils.logText("logADs----前贴广告开始加载：" + AdCompanyConfig.getCompanyName(ad.getAd_company_id()) + "---" + codeId);
            if(!AdCompanyConfig.isSupported(ad.getAd_company_id())){
                callhelper.showError("-400","版本过低",ad,ads);
                return;
            }
            if (TextUtils.equals("15", adType)) {
                if(kSADUtils == null){
                    kSADUtils = new KSADUtils();
                }
                kSADUtils.LoadKPAd(view, ad, ads, context, callhelper,false,false);
            } else if (TextUtils.equals("5", adType)) {
                ADPlayerUtils.ins().loadVideoStreamCBXAd(context, view, ad, ads, callhelper,false);
            } else if (TextUtils.equals("18", adType)) {
                if(mKJHiLiangADUtils == null){
                    mKJHiLiangADUtils = new KJHiLiangADUtils();
                }
                mKJHiLiangADUtils.LoadKPAd(view, ad, ads, context, callhelper,false,false);
            }else if (TextUtils.equals("21", adType)) {
                if(mQumengADUtils == null){
                    mQumengADUtils = new QumengADUtils();
                }
                mQumengADUtils.LoadKPAd(view, ad, ads, context, callhelper,false,false);
            }else if (TextUtils.equals("22", adType)) {
                if(mHuaWeiUtils == null){
                    mHuaWeiUtils = new HuaWeiUtils();
                }
                mHuaWeiUtils.LoadKPAd(view, ad, ads, context, callhelper,false,false);
            }else if (TextUtils.equals("23", adType)) {
                if(xiaomiUtils == null){
                    xiaomiUtils = new XiaoMiUtils();
                }
                xiaomiUtils.LoadKPAd(view, ad, ads, context, callhelper,false,false);
            }else if (TextUtils.equals("26", adType)) {
                if(baiduUtils == null){
                    baiduUtils = new BaiduUtils();
                }
                baiduUtils.LoadKPAd(view, ad, ads, context, callhelper,false,false);
            }else if (TextUtils.equals("25", adType)) {
                if(mMeiShuUtils == null){
                    mMeiShuUtils = new MeiShuUtils();
                }
                mMeiShuUtils.LoadKPAd(view, ad, ads, context, callhelper,false,false);
            }else if (TextUtils.equals("28", adType)) {
                if(mUBixUtils == null){
                    mUBixUtils = new UBixUtils();
                }
                mUBixUtils.LoadKPAd(view, ad, ads, context, callhelper,false,false);
            }else {
                callhelper.showError("-100", "未接入该广告", ad, ads);
            }
        }catch (Exception e){
            callhelper.showError("-900", "请求异常", ad, ads);
        }
    }

    // 设置广告标识AD
    public void setAdIco() {
        // Inflates with no parent, using the context saved by the last load call. The view is
        // attached only below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.qt_ico_layout, null);
        ImageView mIco = view.findViewById(R.id.ico);
        AdCompanyConfig.setAdIcon(adType, mIco);
        // With no stored container, the badge is inflated and configured but never shown.
        if (rl_Ad_video != null) {
            rl_Ad_video.addView(view);
        }
    }
}
