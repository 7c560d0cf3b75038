/*
 * Fills one list slot (a ViewGroup) with a single feed ad, trying a list of ad entries in order
 * until one succeeds. Each attempt takes the entry at the head of the list and removes it. It then
 * sends the entry to the GDT loader, the CSJ loader or mADQtAndSteamAdutils, depending on the
 * entry's company id. A failure reported to the ADRecursionCallHelper starts the next attempt with
 * the shortened list. An empty list ends the chain through showErrorEnd. Views that load are
 * stored in the caller's map under the slot position, and the close button calls the caller's
 * removeCall.
 */
package com.video.lizhi.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.nextjoy.library.event.bus.EventManager;
import com.nextjoy.library.log.LogUtils;
import com.nextjoy.library.util.ActivityUtils;
import com.nextjoy.library.util.DisplayUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AdCompanyConfig;
import com.video.lizhi.AppConfig;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ad.ADBaseUtils;
import com.video.lizhi.utils.ad.ADHomeRecommendUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses init, adNative and adStatistics from ADBaseUtils. Every statistics call here uses the
 * "adColumnV" tag, so request, success, failure, click and visibility counts for this slot are
 * grouped together.
 */
public class ADlistUtils extends ADBaseUtils {

    /**
     * The single shared instance. Because of this, the isSound field and mADQtAndSteamAdutils are
     * also shared by every list slot that uses ins().
     */
    private static ADlistUtils utils;
    /**
     * Loads entries whose company id is neither "1" nor "2". It gets the same list and helper, so
     * it can continue the chain as well.
     */
    private ADQtAndSteamAdutils mADQtAndSteamAdutils = new ADQtAndSteamAdutils();

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call. There is no lock around the null check.
     */
    public static ADlistUtils ins() {
        if (utils == null) {
            utils = new ADlistUtils();
        }
        return utils;
    }

    /**
     * 显示素材化广告列表
     */
    public void loadAllAdList(Context mContext, ViewGroup rl_Ad_video, int position, HashMap<Integer, View> ADViewHashMap, ADHomeRecommendUtils.removeCall mremoveCall, ArrayList<NewAdSubstituteAll> mADList) {
        // The helper reacts to each reported failure by running the base showError and then
        // starting another attempt. It passes itself back in, so a single helper object serves the
        // whole chain for this slot.
        ADRecursionCallHelper adCallHelper = new ADRecursionCallHelper(null) {
            @Override
            public void showError(String error_code, String msg, NewAdSubstituteAll mNewAdSubstituteAll, ArrayList<NewAdSubstituteAll> mADList) {
                super.showError(error_code, msg, mNewAdSubstituteAll, mADList);
                // mADList has already lost the entry that just failed, so this call tries the next
                // one. The recursion ends when the list is empty and showErrorEnd is called.
                loadAllAdList(mContext, rl_Ad_video, position, ADViewHashMap, mremoveCall, mADList, this);
            }
        };
        // Starts the chain. The caller's list is changed in place, so after the call it no longer
        // holds the entries that were consumed.
        loadAllAdList(mContext, rl_Ad_video, position, ADViewHashMap, mremoveCall, mADList, adCallHelper);
    }


    /**
     * 加载穿山甲广告
     */
    public void loadRecommendCSJAd(Context mContext, ViewGroup rl_Ad_video, int position, HashMap<Integer, View> ADViewHashMap, ADHomeRecommendUtils.removeCall mremoveCall, NewAdSubstituteAll NewAdSubstituteAll, ArrayList<NewAdSubstituteAll> mADList, ADRecursionCallHelper adCallHelper) {
        // init runs before adNative is used below.
        init(mContext);
        String postid = NewAdSubstituteAll.getCode_id();
        // The express width is the full screen width in dp, while the height is passed as 0. For
        // example, 1080 px at density 3 gives 360 dp.
        int e_w = DisplayUtil.px2dip(mContext, AppConfig.getScreenWidth());
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(postid) // 广告位id
                .setSupportDeepLink(AppConfig.supportDeepLink) // 是否支持DeepLink,
                .setAdCount(1) // 请求广告数量
                .setExpressViewAcceptedSize(e_w, 0)//广告绘制宽高
                .setImageAcceptedSize(640, 320)
                .build();
        // Each request is counted before the load starts. One of the failure, success or render
        // events follows later for the same postid.
        adStatistics(mContext, "adColumnV", ADStatisticsType.ad_request, ADType.CSJ, postid);
        rl_Ad_video.removeAllViews();
        // The container is sized to the screen width, with a height of width*11/16 using integer
        // division. For example, 1080 px gives a height of 742 px. The container stays GONE until
        // rendering succeeds.
        rl_Ad_video.getLayoutParams().height = AppConfig.getScreenWidth() * 11 / 16;
        rl_Ad_video.getLayoutParams().width = AppConfig.getScreenWidth();
        // Requests a single express ad. Exactly one of onError or onNativeExpressAdLoad moves this
        // attempt forward.
        adNative.loadNativeExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("新栏目插入error" + code + "_" + message + postid);
                adStatistics(mContext, "adColumnV", ADStatisticsType.ad_request_faild, ADType.CSJ, postid, code + "_" + message + postid);
                // Reports the load failure to the helper with the SDK code as a string, so the
                // chain moves on to the next entry.
                adCallHelper.showError(code + "", message, NewAdSubstituteAll, mADList);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result counts as a failure with code "400". Without this check,
                // ads.get(0) would throw.
                if (ads == null || ads.size() == 0) {
                    adStatistics(mContext, "adColumnV", ADStatisticsType.ad_request_faild, ADType.CSJ, postid, "0_没请求下来广告");
                    adCallHelper.showError("400", "未返回填充", NewAdSubstituteAll, mADList);
                    return;
                }
                adStatistics(mContext, "adColumnV", ADStatisticsType.ad_request_success, ADType.CSJ, postid);
                // Only the first ad is used, because the slot asked for one.
                TTNativeExpressAd mTTAd = ads.get(0);
                // mContext must be an Activity at this point, otherwise this cast throws a
                // ClassCastException.
                mTTAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // When the user dislikes the ad, the slot's content is cleared but the
                        // container is not hidden. The map entry for this position also stays in
                        // place.
                        rl_Ad_video.removeAllViews();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
                // The video callbacks are registered but do nothing, so video events have no
                // effect on the chain.
                mTTAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                    }

                    @Override
                    public void onVideoAdPaused() {
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                    }

                    @Override
                    public void onVideoAdComplete() {
                    }

                    @Override
                    public void onClickRetry() {
                    }

                });
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Counts a click on the CSJ ad for this postid.
                        adStatistics(mContext, "adColumnV", ADStatisticsType.ad_click, ADType.CSJ, postid);
                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is counted as a visibility failure and then reported to
                        // the helper, which tries the next entry. The container stays GONE because
                        // it is only made visible on success.
                        adStatistics(mContext, "adColumnV", ADStatisticsType.ad_visiable_faild, ADType.CSJ, postid);
                        adCallHelper.showError(code + "", msg, NewAdSubstituteAll, mADList);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtils.d("logADs----CSJ信息流 AD加载成功位置" + position);
                        adStatistics(mContext, "adColumnV", ADStatisticsType.ad_visiable_success, ADType.CSJ, postid);
                        // Clears whatever an earlier attempt left in the container before the
                        // rendered ad view is added.
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.addView(view);
                        View X_view = View.inflate(mContext, R.layout.x_ad, null);
                        LogUtils.d("打印X按钮" + NewAdSubstituteAll.getShow_close_btn());
                        // The close button is added only when the entry's show_close_btn is 1. Any
                        // other value leaves the ad without one.
                        if (NewAdSubstituteAll.getShow_close_btn() == 1) {
                            rl_Ad_video.addView(X_view);
                        }
                        // The listener is set even when X_view was not added. In that case it is
                        // never shown and the listener never fires.
                        X_view.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing is left to the caller's removeCall. The event
                                // "click_close_ad" is then sent with adtype "8".
                                mremoveCall.remove();
                                Map map = new HashMap<String, String>();
                                map.put("adtype", "8");
                                UMUpLog.upLog(mContext, "click_close_ad", map);
                            }
                        });
                        // The rendered view is stored under this slot position in the caller's
                        // map, replacing any earlier view at that key.
                        ADViewHashMap.put(position, view);
                        rl_Ad_video.setVisibility(View.VISIBLE);
                        // Success is reported to the helper only at this point, after the view is
                        // attached and visible.
                        adCallHelper.showSucceed(NewAdSubstituteAll, mADList);
                    }
                });
                // Success is reported to the helper once the ad renders; a render failure moves the
                // chain to the next entry.
                mTTAd.render();
            }
        });
    }

    /**
     * The mute state used by GDT video ads. It is shared by every slot, because the instance is a
     * singleton. A value of true means playback starts muted.
     */
    boolean isSound = true;

    /**
     * 首页信息流广告获取
     */
    public void loadRecommendGDTAd(Context mContext, final ViewGroup rl_Ad_video, final int position, final HashMap<Integer, View> ADViewHashMap, ADHomeRecommendUtils.removeCall mremoveCall, final NewAdSubstituteAll mNewAdSubstituteAll, final ArrayList<NewAdSubstituteAll> mADList, final ADRecursionCallHelper adCallHelper) {
        // The GDT layout and optional close button go into the container before the request, in
        // place of what an earlier entry left there. A later failure does not remove them here.
        final View view = View.inflate(mContext, R.layout.list_video_item, null);
        rl_Ad_video.removeAllViews();
        rl_Ad_video.addView(view);

        // A new close button view is inflated on each GDT attempt. It sits on top of
        // list_video_item and follows the same show_close_btn == 1 rule as the CSJ path.
        View X_view = View.inflate(mContext, R.layout.x_ad, null);
        LogUtils.d("打印X按钮" + mNewAdSubstituteAll.getShow_close_btn());
        if (mNewAdSubstituteAll.getShow_close_btn() == 1) {
            rl_Ad_video.addView(X_view);
        }
        X_view.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mremoveCall.remove();
                Map map = new HashMap<String, String>();
                map.put("adtype", "8");
                UMUpLog.upLog(mContext, "click_close_ad", map);

            }
        });
        // init runs here even though this path uses NativeUnifiedAD rather than adNative.
        init(mContext);
        final String codeId = mNewAdSubstituteAll.getCode_id();
        // The item layout gets the same 11/16 sizing as the CSJ container, but here it is applied
        // to the inflated view and not to rl_Ad_video.
        view.getLayoutParams().height = AppConfig.getScreenWidth() * 11 / 16;
        view.getLayoutParams().width = AppConfig.getScreenWidth();
        LogUtils.d("v打印加载ID：" + codeId);
        // The request is counted before loadData is called.
        adStatistics(mContext, "adColumnV", ADBaseUtils.ADStatisticsType.ad_request, ADBaseUtils.ADType.GDT, codeId);
        NativeADUnifiedListener mNativeUnifiedADListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // An empty or null list is reported with code "404" so the chain moves to the next
                // entry. No failure statistic is recorded in this case.
                if (ads == null || ads.size() <= 0) {
                    adCallHelper.showError("404", "广告列表为空", mNewAdSubstituteAll, mADList);
                    return;
                }
                // The view is stored and the slot made visible as soon as data arrives, before any
                // image or video has loaded. No showSucceed call is made on this path.
                ADViewHashMap.put(position, view);
                rl_Ad_video.setVisibility(View.VISIBLE);
                adStatistics(mContext, "adColumnV", ADStatisticsType.ad_request_success, ADType.GDT, codeId);
                // The player layout replaces the contents of the inner rl_Ad_video group inside
                // the item view, so a reload does not stack players.
                final View videoView = View.inflate(mContext, R.layout.video_ad_item_player, null);
                final ImageView sound = videoView.findViewById(R.id.sound);
                ViewGroup vg = view.findViewById(R.id.rl_Ad_video);
                vg.removeAllViews();
                vg.addView(videoView);
                final MediaView mediaview = view.findViewById(R.id.gdt_media_view);
                final View iv_ad = view.findViewById(R.id.iv_ad);
                AQuery aq = new AQuery(vg.findViewById(R.id.rl_Ad_video));
                NativeAdContainer mContainer = vg.findViewById(R.id.native_ad_container);
                mContainer.getLayoutParams().width = AppConfig.getScreenWidth();
                // The native container is sized to the screen width, with a height of
                // width*290/518 using integer division. For example, 1080 px gives 604 px.
                mContainer.getLayoutParams().height = AppConfig.getScreenWidth() * 290 / 518;
                final NativeUnifiedADData data = ads.get(0);

                // This is the same object as data. Both names are used below for binding, resuming
                // and the download listener.
                final NativeUnifiedADData mNativeUnifiedADData = ads.get(0);
                int patternType = data.getAdPatternType();
                String url = data.getImgUrl();
                Button button = vg.findViewById(R.id.ad_btn);

                // AQuery loads the cover image URL into iv_ad whether the ad is an image or a
                // video.
                aq.id(R.id.iv_ad).image(url, false, true, 0, 0);
                // Every GDT load resets the shared flag, so each new ad starts muted. Because the
                // flag was just set to true, the block below always runs, including the click
                // binding and the video binding.
                isSound = true;
                if (isSound) {
                    sound.setBackgroundResource(R.drawable.sound_close);
                    // Trace of the toggle: the button starts unselected and isSound is true. The
                    // first click computes !false = true, so it switches to false, shows
                    // sound_open, sets selected to true, and rebinds with muted false. The second
                    // click computes !true = false, so it switches back to true, shows
                    // sound_close, clears selected, and rebinds muted.
                    sound.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isSound is shared by every list ad, so it is first set to this ad's
                            // own state, which its button keeps (selected: sound on).
                            isSound = !sound.isSelected();
                            if (isSound == false) {
                                isSound = true;
                                sound.setBackgroundResource(R.drawable.sound_close);
                            } else {
                                isSound = false;
                                sound.setBackgroundResource(R.drawable.sound_open);
                            }
                            sound.setSelected(!isSound);

                            // Each click builds a fresh option from the new isSound value and
                            // binds the media view again, because that is where the mute choice
                            // takes effect. Unlike the first binding, this option does not call
                            // setEnableDetailPage.
                            VideoOption.Builder builder = new VideoOption.Builder();
                            builder.setAutoPlayMuted(isSound);
                            builder.setNeedCoverImage(true);
                            builder.setAutoPlayPolicy(1);
                            builder.setDetailPageMuted(false);
                            final VideoOption option = builder.build();

                            // From this rebinding onward, a video error is reported to the helper,
                            // which moves the chain to the next entry even though the slot is
                            // already visible.
                            mNativeUnifiedADData.bindMediaView(mediaview, option, new NativeADMediaListener() {
                                @Override
                                public void onVideoInit() {
                                }

                                @Override
                                public void onVideoLoading() {
                                    LogUtils.print("onVideoLoading: ");
                                }

                                @Override
                                public void onVideoReady() {
                                    LogUtils.print("onVideoReady");
                                }

                                @Override
                                public void onVideoLoaded(int videoDuration) {
                                    LogUtils.print("onVideoLoaded: ");
                                }

                                @Override
                                public void onVideoStart() {
                                    LogUtils.print("onVideoStart");
                                }

                                @Override
                                public void onVideoPause() {
                                    LogUtils.print("onVideoPause: ==" + ActivityUtils.getTopActivityName(mContext));
                                    // The same top-activity check as in the first binding. A match
                                    // sends event 2358, and any other activity resumes the ad.
                                    if (ActivityUtils.getTopActivityName(mContext).contains("PortraitADActivity")
                                            || ActivityUtils.getTopActivityName(mContext).contains("launcher")) {
                                        EventManager.getInstance().sendEvent(2358, 0, 0, null);
                                    } else {
                                        if (data != null) {
                                            data.resume();
                                        }
                                    }
                                }

                                @Override
                                public void onVideoStop() {
                                    LogUtils.print("onVideoStop");
                                }

                                @Override
                                public void onVideoCompleted() {
                                    LogUtils.print("onVideoCompleted: ");
                                }

                                @Override
                                public void onVideoError(AdError adError) {
                                    String error_code = adError.getErrorCode() + "";
                                    String msg = adError.getErrorMsg();
                                    adCallHelper.showError(error_code, msg, mNewAdSubstituteAll, mADList);
                                    LogUtils.print("onVideoError: ");
                                }

                                @Override
                                public void onVideoResume() {
                                    LogUtils.print("onVideoResume: ");
                                }

                                @Override
                                public void onVideoClicked() {
                                    LogUtils.print("onVideoClicked");
                                }
                            });
                        }
                    });
                    // The media view, the cover image and the action button are all registered as
                    // clickable areas inside mContainer.
                    ArrayList<View> clickableViews = new ArrayList<View>();
                    clickableViews.add(mediaview);
                    clickableViews.add(iv_ad);
                    clickableViews.add(button);
                    mNativeUnifiedADData.bindAdToView(mContext, mContainer, null, clickableViews);
                    // The download confirm listener is set only when both
                    // ADVerificationUtils.getIsVFUStarts and
                    // DownloadConfirmHelper.USE_CUSTOM_DIALOG are true.
                    if (ADVerificationUtils.getIsVFUStarts(mContext) && DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                        data.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }

                    // Only pattern type 2 gets a bound media view. Every other type stays an image
                    // ad, showing the AQuery image.
                    if (patternType == 2) {
                        LogUtils.d("加载视频广告");
                        VideoOption.Builder builder = new VideoOption.Builder();
                        // isSound is true at this point, so the first playback is muted. The
                        // detail page is unmuted and enabled.
                        builder.setAutoPlayMuted(isSound);
                        builder.setNeedCoverImage(true);
                        builder.setAutoPlayPolicy(1);
                        builder.setDetailPageMuted(false);
                        builder.setEnableDetailPage(true);
                        final VideoOption option = builder.build();

                        mNativeUnifiedADData.bindMediaView(mediaview, option, new NativeADMediaListener() {
                            @Override
                            public void onVideoInit() {
                            }

                            @Override
                            public void onVideoLoading() {
                                LogUtils.print("onVideoLoading: ");
                            }

                            @Override
                            public void onVideoReady() {
                                LogUtils.print("onVideoReady");
                            }

                            @Override
                            public void onVideoLoaded(int videoDuration) {
                                LogUtils.print("onVideoLoaded: ");
                                // Makes the item view visible once the video has loaded.
                                view.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onVideoStart() {
                                LogUtils.print("onVideoStart");
                            }

                            @Override
                            public void onVideoPause() {
                                LogUtils.print("onVideoPause: ==" + ActivityUtils.getTopActivityName(mContext));
                                // When a pause happens while the top activity name contains
                                // "PortraitADActivity" or "launcher", event 2358 is sent. For any
                                // other top activity the ad is resumed right away, so playback
                                // continues.
                                if (ActivityUtils.getTopActivityName(mContext).contains("PortraitADActivity")
                                        || ActivityUtils.getTopActivityName(mContext).contains("launcher")) {
                                    EventManager.getInstance().sendEvent(2358, 0, 0, null);
                                } else {
                                    if (data != null) {
                                        data.resume();

                                    }
                                }
                            }

                            @Override
                            public void onVideoStop() {
                                LogUtils.print("onVideoStop");
                            }

                            @Override
                            public void onVideoCompleted() {
                                LogUtils.print("onVideoCompleted: ");
                            }

                            // In this first binding, a video error is only logged. The chain does
                            // not advance and the slot keeps the ad.
                            @Override
                            public void onVideoError(AdError adError) {
                                // 加载视频失败
                                LogUtils.print("onVideoError: ");
                            }

                            @Override
                            public void onVideoResume() {
                                // On resume, event 2357 is sent only when the top activity name
                                // contains "PortraitADActivity" or "TVParticularsActivity".
                                if (ActivityUtils.getTopActivityName(mContext).contains("PortraitADActivity")
                                        || ActivityUtils.getTopActivityName(mContext).contains("TVParticularsActivity")) {
                                    EventManager.getInstance().sendEvent(2357, 0, 0, null);
                                }
                                LogUtils.print("onVideoResume: " + ActivityUtils.getTopActivityName(mContext));
                            }

                            @Override
                            public void onVideoClicked() {
                                LogUtils.print("onVideoClicked");
                            }
                        });

                    } else {
                        LogUtils.d("加载图片广告");
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.print("v广告加载失败" + adError.getErrorCode() + ",  msg=" + adError.getErrorMsg());
                // A GDT "no ad" result is counted as a request failure, with the code id, error
                // code and message joined by "_". It is then reported to the helper so the next
                // entry is tried.
                adStatistics(mContext, "adColumnV", ADStatisticsType.ad_request_faild, ADType.GDT, codeId, codeId + "_" + adError.getErrorCode() + "_" + adError.getErrorMsg());
                adCallHelper.showError(adError.getErrorCode() + "", adError.getErrorMsg(), mNewAdSubstituteAll, mADList);
            }
        };
        // Requests a single ad for this code id. Results come back through the listener above.
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(mContext, codeId, mNativeUnifiedADListener);
        mAdManager.loadData(1);
    }


    /**
     * One step of the chain. It hides the slot, takes and removes the head entry, applies the
     * debug test override, and then sends the entry to the loader for its company id. Entries that
     * are skipped cause an immediate recursive call with the rest of the list.
     */
    public void loadAllAdList(Context mContext, ViewGroup rl_Ad_video, int position, HashMap<Integer, View> ADViewHashMap, ADHomeRecommendUtils.removeCall mremoveCall, ArrayList<NewAdSubstituteAll> mADList, ADRecursionCallHelper adCallHelper) {
        // The slot stays hidden while loading. The loaders make it visible again only on success,
        // or when GDT data arrives.
        rl_Ad_video.setVisibility(View.GONE);
        // A null or empty list means every entry has failed. The "AD_ALL_ERROR" event is sent for
        // "首页栏目", the helper ends the chain, and the container is emptied.
        if (mADList == null || mADList.size() == 0) {
            LogUtils.d("AD_RELOAD_END");
            HashMap<String, String> map = new HashMap<>();
            map.put("ad_name", "首页栏目");
            UMUpLog.upLog(mContext, "AD_ALL_ERROR", map);
            adCallHelper.showErrorEnd();
            rl_Ad_video.removeAllViews();
            return;
        }
        // The head entry is removed from the shared list before it is tried. Failure callbacks
        // then pass that same, shorter list to the next step, so no entry is tried twice.
        NewAdSubstituteAll NewAdSubstituteAll = mADList.get(0);
        mADList.remove(NewAdSubstituteAll);
        String ad_company_id = NewAdSubstituteAll.getAd_company_id();
        // In debug builds, a positive "test_ad" preference forces one company. With testAdMode on,
        // entries from other companies are skipped. Integer.parseInt throws if ad_company_id is
        // not numeric.
        if (AppConfig.isDebug) {
            int test_supply_id = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            if (AdCompanyConfig.testAdMode != 0) {
                if (test_supply_id > 0) {
                    if (test_supply_id != Integer.parseInt(ad_company_id)) {
                        // 非强制类型广告，加载下一条
                        loadAllAdList(mContext, rl_Ad_video, position, ADViewHashMap, mremoveCall, mADList, adCallHelper);
                        return;
                    } else {
                        LogUtils.d("logADs----当前设置为强制类型广告" + ad_company_id);
                    }
                }
            } else {
                // With testAdMode off, the entry is rewritten to the test company with a null code
                // id, except when the test id is "19", where the entry is kept as it is.
                if (test_supply_id > 0) {
                    String test_company_id = String.valueOf(test_supply_id);
                    if (!TextUtils.equals(test_company_id, "19")) {
                        NewAdSubstituteAll.setAd_company_id(test_company_id);
                        NewAdSubstituteAll.setCode_id(null);
                    }
                    LogUtils.d("logADs----当前设置为强制类型广告" + test_company_id);
                }
            }
        }
        // When the "clean_AD" preference is true, the chain ends right away through showErrorEnd.
        // The head entry has already been removed and the slot hidden by this point.
        boolean CLEAN_AD = PreferenceHelper.ins().getBooleanShareData("clean_AD", false);
        if (CLEAN_AD) {
            adCallHelper.showErrorEnd();
            return;
        }
        LogUtils.print("logADs-------------分割线-----------------");
        LogUtils.d("logADs----开始加载列表项信息流位置" + position + " AD" + AdCompanyConfig.getCompanyName(NewAdSubstituteAll.getAd_company_id()) + "---" + NewAdSubstituteAll.getCode_id());
        // Entries whose company is not supported are dropped and the next entry is tried, without
        // touching the container.
        if (!AdCompanyConfig.isSupported(NewAdSubstituteAll.getAd_company_id())) { // 目前已有的渠道
            loadAllAdList(mContext, rl_Ad_video, position, ADViewHashMap, mremoveCall, mADList, adCallHelper);
            return;
        }
        // Company "1" goes to GDT and "2" goes to CSJ. Every other supported id is handled by
        // mADQtAndSteamAdutils, which receives the list and helper without the position or the
        // view map.
        switch (NewAdSubstituteAll.getAd_company_id()) {
            case "1":
                loadRecommendGDTAd(mContext, rl_Ad_video, position, ADViewHashMap, mremoveCall, NewAdSubstituteAll, mADList, adCallHelper);
                break;
            case "2":
                loadRecommendCSJAd(mContext, rl_Ad_video, position, ADViewHashMap, mremoveCall, NewAdSubstituteAll, mADList, adCallHelper);
                break;
            default:
                mADQtAndSteamAdutils.loadSteamAds(mContext, NewAdSubstituteAll, mADList, adCallHelper, rl_Ad_video);
                break;
        }
    }


}
