/*
 * Builds the user-centre screen: a header that switches between logged-out and logged-in views, a
 * horizontal strip of recently watched videos, and a menu whose entries are dispatched by their
 * text. onCreateView inflates the layout once and keeps rootView, so the view wiring, event
 * registration and first profile and reading-list requests run once per instance until onDestroy
 * clears it. onStart re-requests the reading list. onResume re-requests the profile, polls the
 * feedback unread count and toggles the forum red dot. Profile answers land in userDataCall, which
 * draws the header according to the "applock" preference. A successful third-party login in
 * appLogin sends event 4097, which makes eventListener request the profile again so the header
 * redraws.
 */
package com.video.lizhi.future.user.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.meituan.android.walle.WalleChannelReader;
import com.nextjoy.library.net.JsonArrayCallback;
import com.nextjoy.library.net.JsonObjectCallback;
import com.nextjoy.library.base.BaseFragment;
import com.nextjoy.library.event.bus.EventMessageListener;
import com.nextjoy.library.log.LogUtils;
import com.nextjoy.library.util.NetUtils;
import com.nextjoy.library.util.TimeUtil;
import com.nextjoy.library.widget.recycle.WrapRecyclerView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.AppConfig;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.future.user.activity.ForumActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.user.activity.SignInWebActivity;
import com.video.lizhi.future.user.adpater.MyHisVideoAdapter;
import com.video.lizhi.future.user.adpater.UserCenterAdapter;
import com.video.lizhi.future.video.activity.FeedBackActivity;
import com.video.lizhi.future.view.RoundedAuthImageView;
import com.video.lizhi.information.SettingActivity;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.UserDataCall;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.usercenter.activity.AboutActivity;
import com.video.lizhi.usercenter.activity.UserSettingActivity;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;
import com.video.lizhi.utils.umeng.LoginCallBack;
import com.video.lizhi.utils.umeng.UMLoginUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the header containers, the history row and the login
 * buttons; onClick routes them by view id.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Passed as the request tag to every API_User call made here.
     */
    private final String TAG = "UserCenterFragment";

    private TextView user_name;

    private RoundedAuthImageView user_icon;//头像
    private RelativeLayout fl_ad_qt;//广告位
    private WrapRecyclerView user_history;//视频播放历史
    private WrapRecyclerView user_itims;//用户中心菜单列表
    private MyHisVideoAdapter myhisadapter;//用户中心历史适配器
    private UserCenterAdapter userCenterAdapter;//用户中心菜单适配器
    private FrameLayout mFlAd;//广告
    private View view_title;
    private View rootView;
    //菜单名称
    private ArrayList<String> names = new ArrayList<>();
    private LinearLayout ll_his;//播放列表标题
    private ScrollView overscrollview;
    private ImageView normal_ad;//正常广告显示
    private View iv_phone, iv_qq, iv_wx;//登录相关
    private TextView tv_login_conetnt;
    private View usercenter_info_no_login, usercenter_info;

    /**
     * Message id for the handler below; START_PAGER is the only id it has a branch for.
     */
    private final int START_PAGER = 1021;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == START_PAGER){
                // Drops any further START_PAGER messages still queued, so a burst of them
                // collapses into one.
                handler.removeMessages(START_PAGER);
            }
        }
    };
    /**
     * Set true in onResume and false in onPause; event 2352 loads its full-screen ad only while
     * this is true.
     */
    private boolean isVisibleToUser = false;//是否对用户可见
    /**
     * The same list object is handed to MyHisVideoAdapter in initView and again through setdata,
     * so clearing and refilling it here changes what the adapter draws.
     */
    ArrayList<VideoModel> mDataList = new ArrayList<>();
    /**
     * Shared by the reading-list requests from initView and onStart, so both refresh the same
     * strip.
     */
    JsonArrayCallback callback = new JsonArrayCallback() {
        @Override
        public boolean onJsonArrayResponse(JSONArray data, int code, String msg, int id, boolean fromCache) {
            // Only a non-null array with code 200 refreshes the strip. Any other
            // response leaves the list and the header as they were.
            if (data != null && code == 200) {
                LogUtils.d(data.toString());
                // The list is cleared before the parsed items are added, so an answer replaces the
                // strip instead of appending to it.
                mDataList.clear();
                mDataList.addAll(GsonUtils.jsonToList(data.toString(),VideoModel.class));
                if (mDataList != null && mDataList.size() > 0) {
                    myhisadapter.setdata(mDataList);
                    myhisadapter.notifyDataSetChanged();
                    // The header row is made visible only when the channel name, read with default
                    // "100", is not "2000". For channel "2000" the strip is still filled but
                    // ll_his keeps its current visibility.
                    if (!TextUtils.equals("2000", DeviceUtil.getChannelName(AppConfig.getAppContext(), "100"))) {
                        ll_his.setVisibility(View.VISIBLE);
                    }
                }else {
                    // An empty parsed array hides the header row even if an earlier answer had
                    // shown it.
                    ll_his.setVisibility(View.GONE);
                }
            }
            return false;
        }
    };
    /**
     * Expects rootView to be inflated already; onCreateView calls it once, before initUmeng. It
     * wires every view, picks the menu layout, creates the adapters that onResume later uses,
     * registers eventListener and sends the first profile and reading-list requests.
     */
    public void initView(){
        DeviceUtil.getChannelName(AppConfig.getAppContext(), "100");
        normal_ad = rootView.findViewById(R.id.normal_ad);
        user_history = rootView.findViewById(R.id.user_history);
        //标题栏高度设为状态栏高度
        view_title = rootView.findViewById(R.id.view_title);
        // The spacer at the top takes the status bar's height so the content starts below it.
        view_title.getLayoutParams().height = AppConfig.getStatusBarHeight(getActivity());

        overscrollview = rootView.findViewById(R.id.overscrollview);
        //ad
        fl_ad_qt = rootView.findViewById(R.id.fl_ad_qt);
        mFlAd = rootView.findViewById(R.id.fl_ad);

        // The history row goes through onClick, where it is login-gated like the menu's history
        // entry.
        rootView.findViewById(R.id.rl_histore).setOnClickListener(this);

        myhisadapter = new MyHisVideoAdapter(getActivity(), mDataList);
        LinearLayoutManager intemanager = new LinearLayoutManager(getActivity());
        intemanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        user_history.setLayoutManager(intemanager);
        user_history.setAdapter(myhisadapter);

        user_itims = rootView.findViewById(R.id.user_itims);

        boolean isChange;
        // "applock" is read with default 1, so a missing value gives the single-column list. Any
        // other stored value, such as 0, gives a four-column grid.
        isChange = PreferenceHelper.ins().getIntShareData("applock", 1) == 1;
        if (isChange) {
            //只有一列
            user_itims.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (!UserManager.ins().isLogin()) {
                //未登录  设置登录点击监听
                rootView.findViewById(R.id.tv_login_conetnt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noLogin();
                    }
                });
            }
        } else {
            //四列
            user_itims.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        }
        // initView runs once per cached rootView, so this entry is added once and not duplicated
        // on later onCreateView calls.
        names.add("系统设置");

        // The adapter gets names by reference, and each entry is routed through menuClickListener
        // by its exact text.
        userCenterAdapter = new UserCenterAdapter(getActivity(), names, menuClickListener);

        user_itims.setAdapter(userCenterAdapter);

        ll_his = rootView.findViewById(R.id.ll_his);

        usercenter_info_no_login = rootView.findViewById(R.id.usercenter_info_no_login);
        // Both header containers go through onClick: the logged-out one opens login, and the
        // logged-in one opens user settings.
        usercenter_info_no_login.setOnClickListener(this);
        usercenter_info = rootView.findViewById(R.id.usercenter_info);
        usercenter_info.setOnClickListener(this);

        iv_phone = rootView.findViewById(R.id.iv_phone);
        iv_qq = rootView.findViewById(R.id.iv_qq);
        iv_wx = rootView.findViewById(R.id.iv_wx);

        iv_phone.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_wx.setOnClickListener(this);

        tv_login_conetnt = rootView.findViewById(R.id.tv_login_conetnt);
        // A long press sets AppConfig.debugFlag to 1. Returning false leaves the event unconsumed.
        tv_login_conetnt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppConfig.debugFlag = 1;
                return false;
            }
        });


        user_icon = rootView.findViewById(R.id.user_icon);
        user_name = rootView.findViewById(R.id.user_name);

        // Registration is paired with EvtRunManager.delect in onDestroy; without the removal the
        // listener would outlive the fragment.
        EvtRunManager.Companion.startEvent(eventListener);
        // First profile and reading-list requests. onResume and onStart send them again, so on
        // first display each is requested twice.
        AppConfig.requestUserInfo(userDataCall);
        API_User.ins().getReadList(TAG, 1, 1, callback);
    }

    /**
     * Must run before the iv_qq or iv_wx click handlers use loginUtil; onCreateView calls it right
     * after initView.
     */
    private void initUmeng() {
        loginUtil = new UMLoginUtil(getActivity());
    }

    /**
     * 设置个人信息
     */
    private void setUserInfo() {
        if (!UserManager.ins().isLogin()) {
            usercenter_info_no_login.setVisibility(View.VISIBLE);
            usercenter_info.setVisibility(View.GONE);

        } else {
            usercenter_info_no_login.setVisibility(View.GONE);
            usercenter_info.setVisibility(View.VISIBLE);
        }

        if (UserManager.ins() != null) {
            if (UserManager.ins().isLogin()) {
                BitmapLoader.ins().loadSpecilImage(getContext(), UserManager.ins().getHeadpic(), R.drawable.def_my_headicon,
                        user_icon.getIv_avatar());
                user_icon.setAuthState(UserManager.ins().getFirm_finish(), UserManager.ins().getIdcard_finish());
                user_name.setText(UserManager.ins().getNickname());
                // tv_daynum is looked up on each call and may be absent from the layout, so the
                // text is set only when it is found.
                TextView tv_daynum = rootView.findViewById(R.id.tv_daynum);
                if(tv_daynum != null){
                    LogUtils.d("dsdasad",UserManager.ins().getRemaining_time() +"=======" +System.currentTimeMillis() / 1000);
                    // A remaining time of zero or below shows the fixed zero-hours text, while a
                    // positive value is formatted by TimeUtil.formatDuration. For example, -5 and
                    // 0 both show the zero text.
                    if(UserManager.ins().getRemaining_time() == 0){
                        tv_daynum.setText("免广告剩余时间：" + "0小时0分钟");
                    }else if(UserManager.ins().getRemaining_time() > 0){
                        tv_daynum.setText("免广告剩余时间：" + TimeUtil.formatDuration(UserManager.ins().getRemaining_time()));
                    }else {
                        tv_daynum.setText("免广告剩余时间：" + "0小时0分钟");
                    }
                }

            } else {
                // Logged out: the default head icon and auth state 0,0 replace whatever a previous
                // login had shown.
                user_icon.getIv_avatar().setImageResource(R.drawable.def_my_headicon);
                user_icon.setAuthState(0, 0);
            }
        }
    }

    /**
     * Dispatches on the exact entry text, so a renamed entry matches no case and does nothing. The
     * entries 我的收藏, 观看历史 and 我的追更 are login-gated: when isLoginStartAuto returns true they start
     * LoginActivity with request codes 10003, 10000 and 10002 and return before logging. Otherwise
     * they open HistoryActivity with types 2, 1 and 3.
     */
    UserCenterAdapter.MenuClickListener menuClickListener = new UserCenterAdapter.MenuClickListener() {
        @Override
        public void onMenuClick(String name) {
            switch (name) {
                case "系统设置":
                    SettingActivity.startActivity(getActivity());
                    UMUpLog.upLog(getActivity(), "phone_setting");
                    break;
                case "求片社区":
                    ForumActivity.statrt(getActivity());
                    UMUpLog.upLog(getActivity(), "enter_qiupian_bbs");
                    break;
                case "我的下载":
                    // The download event carries source "user" so it can be told apart from other
                    // entry points.
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("source", "user");
                    UMUpLog.upLog(getActivity(), "user_dowload", eventMap);
                    DownloadTestActivity.startActivity(getActivity());
                    break;
                case "我的收藏":
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(getActivity(), 10003);
                        return;
                    }
                    HistoryActivity.startActivity(getActivity(), 2);
                    UMUpLog.upLog(getActivity(), "click_user_dowload");
                    break;
                case "观看历史":
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(getActivity(), 10000);
                        return;
                    }
                    HashMap<String, String> eventMapHis = new HashMap<>();
                    eventMapHis.put("source", "user");
                    UMUpLog.upLog(getActivity(), "click_user_history",eventMapHis);
                    HistoryActivity.startActivity(getActivity(), 1);
                    break;
                case "我的追更":
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(getActivity(), 10002);
                        return;
                    }
                    UMUpLog.upLog(getActivity(), "user_zhuigeng");
                    HistoryActivity.startActivity(getActivity(), 3);
                    break;
                case "Potato交流群":
                    // Any exception from parsing the address or starting the view intent is caught
                    // and dropped, so a device with no handler shows nothing.
                    try {
                        HashMap<String, String> eventPutReport = new HashMap<>();
                        eventPutReport.put("source", "usercenter");
                        UMUpLog.upLog(getActivity(), "click_later_url", eventPutReport);
                        Uri uri = Uri.parse("https://m.chatgroup.example/group1");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {

                    }

                    break;
                case "签到":
                    // Opens the sign-in page with extra "from" = 1.
                    Intent skipToCalenderAcitivty = new Intent(getActivity(), SignInWebActivity.class);
                    skipToCalenderAcitivty.putExtra("from", 1);
                    getActivity().startActivity(skipToCalenderAcitivty);
                    break;
                case "分享":
                    // With an empty share URL the entry does nothing. The cast needs the host
                    // activity to be a BaseActivity.
                    if (!TextUtils.isEmpty(AppConfig.shareUrl)) {
                        HashMap<String, String> eventPutShare = new HashMap<>();
                        eventPutShare.put("click", "my_share_click");
                        UMUpLog.upLog(getActivity(), "click_share_board_button_mine", eventPutShare);
                        AppConfig.showShareBoard((BaseActivity) getActivity(), AppConfig.shareUrl,false,null,"click_share_board_button_mine");
                    }
                    break;
                case "意见反馈":
                    // Camera and storage permissions are requested first. The feedback page opens
                    // only from onGranted, after the extra info has been attached.
                    String[] permissions = new String[]{
                            Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

                    try {
                        PermissionUtil.requestPermission(getActivity(), permissions, new OnPermissionListener() {
                            @Override
                            public void onGranted() {
                                //权限申请成功
                                try {
                                    JSONObject json = new JSONObject();
                                    // The channel comes from WalleChannelReader. When that is
                                    // empty, it falls back to DeviceUtil.getChannelName with
                                    // default "4".
                                    if (TextUtils.isEmpty(WalleChannelReader.getChannel(AppConfig.getAppContext()))) {
                                        json.put("channel", DeviceUtil.getChannelName(AppConfig.getAppContext(), "4"));
                                    } else {
                                        json.put("channel", WalleChannelReader.getChannel(AppConfig.getAppContext()));
                                    }
                                    // The city is read from the "city_sort" preference, defaulting
                                    // to "-1" when none is stored.
                                    json.put("city", PreferenceHelper.ins().getStringShareData("city_sort", "-1"));
                                    FeedbackAPI.setAppExtInfo(json);
                                    FeedBackActivity.startActivity(getActivity());
                                    HashMap<String, String> eventPutFeed = new HashMap<>();

                                    eventPutFeed.put("MANUFACTURER", Build.MANUFACTURER);
                                    eventPutFeed.put("MODEL", Build.MODEL);
                                    eventPutFeed.put("MANUFACTURER_MODEL",Build.MANUFACTURER + "_"+ Build.MODEL);
                                    UMUpLog.upLog(getActivity(), "click_feedback", eventPutFeed);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDenied() {
                                //权限被拒绝，提示用户
                                ToastUtil.showBottomToast("该功能会使用存储权限，请在手机设置中打开储存权限后重试");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 4097 is sent by appLogin after a successful login and re-requests the profile. 2352 shows a
     * full-screen ad at most once per calendar day, and only while this fragment is visible.
     */
    private EventMessageListener eventListener = new EventMessageListener() {
        @Override
        public void handleMessage(int msgID, int param1, int param2, Object obj) {
            switch (msgID) {
                case 4097:
                    AppConfig.requestUserInfo(userDataCall);
                    break;
                case 2352:
                    if (isVisibleToUser) {
                        // "my_ad" stores the epoch seconds of the last ad shown here, with "-1"
                        // meaning never. A value that TimeUtil.formatRelativeDay does not render
                        // as 今天 loads the ad and stores the current seconds. For example, a time
                        // from yesterday shows the ad and overwrites the value with now.
                        String stringShareData = PreferenceHelper.ins().getStringShareData("my_ad", "-1");
                        if (stringShareData.equals("-1") || !TimeUtil.formatRelativeDay(stringShareData).equals("今天")) {
                            ADTableScreenUtils.ins().LoadFullVideo((BaseActivity) getActivity(), null, ADTableScreenUtils.TableType.MY,null);
                            PreferenceHelper.ins().storeShareStringData("my_ad", System.currentTimeMillis() / 1000 + "");
                            // commit persists the stored timestamp, so the once-a-day check holds
                            // across restarts.
                            PreferenceHelper.ins().commit();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Profile answers reach here from initView, onResume and event 4097.
     */
    UserDataCall userDataCall = new UserDataCall() {
        @Override
        public void succeed() {
            // An answer that comes after onDestroy cleared the views is ignored.
            if (rootView == null) {
                return;
            }
            // "applock" not 1 uses setUserInfo. When it is 1 (the default), the header is drawn
            // inline instead: tv_login_conetnt shows 登录/注册 when logged out or the nickname when
            // logged in, with different placeholder drawables.
            if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1) {
                setUserInfo();
            } else {
                if (!UserManager.ins().isLogin()) {
                    usercenter_info_no_login.setVisibility(View.VISIBLE);
                    usercenter_info.setVisibility(View.GONE);
                    tv_login_conetnt.setText("登录/注册");
                    BitmapLoader.ins().loadSpecilImage(getContext(), "", R.drawable.icon_user_my_majia,
                            user_icon.getIv_avatar());
                } else {
                    usercenter_info_no_login.setVisibility(View.GONE);
                    usercenter_info.setVisibility(View.VISIBLE);

                    BitmapLoader.ins().loadSpecilImage(getContext(), UserManager.ins().getHeadpic(), R.drawable.ic_def_avatar,
                            user_icon.getIv_avatar());
                    user_icon.setAuthState(UserManager.ins().getFirm_finish(), UserManager.ins().getIdcard_finish());
                    tv_login_conetnt.setText(UserManager.ins().getNickname());
                    user_name.setText(UserManager.ins().getNickname());
                }
            }
        }
    };

    private int pagerPostion = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_about:
                AboutActivity.start(getActivity());
                UMUpLog.upLog(getActivity(), "click_user_regard");
                break;
            case R.id.rl_histore://观看历史
                // Same gate and request code 10000 as the history menu entry.
                if (UserManager.ins().isLoginStartAuto()) {
                    LoginActivity.start(getActivity(), 10000);
                    return;
                }
                HashMap<String, String> eventMapHis = new HashMap<>();
                eventMapHis.put("source", "user");
                UMUpLog.upLog(getActivity(), "click_user_history", eventMapHis);
                HistoryActivity.startActivity(getActivity(), 1);
                break;
            case R.id.iv_phone:
                noLogin();
                break;
            case R.id.iv_qq:
                // Without a network the toast is shown and no login is attempted, so no loading
                // dialog is left open.
                if (!NetUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showBottomToast(getResources().getString(com.video.lizhi.R.string.no_net));
                    return;
                }
                // loginFlag is reset, the loading dialog shown and login type 2 saved before the
                // SDK call. onFailed hides the dialog; onSuccess leaves it to appLogin, which
                // hides it once the server answers.
                AppConfig.loginFlag = false;
                LogUtils.d("登录QQ");
                showLoadingDialog();
                UserManager.ins().saveLoginType(2);
                loginUtil.login(SHARE_MEDIA.QQ, new LoginCallBack() {
                    @Override
                    public void onFailed(String type) {
                        hideLoadingDialog();
                        ToastUtil.showToast(AppConfig.getResString(R.string.error_login_qq));
                    }

                    @Override
                    public void onSuccess(String openId, String name, String icon, String sex, String token) {
                        appLogin(openId, 2, token);
                        LogUtils.print("打印回调2222");

                    }
                });
                break;
            case R.id.iv_wx:
                if (!NetUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                // Same sequence as the QQ branch, with login type 3 passed to both saveLoginType
                // and appLogin.
                AppConfig.loginFlag = false;
                showLoadingDialog();
                UserManager.ins().saveLoginType(3);
                loginUtil.login(SHARE_MEDIA.WEIXIN, new LoginCallBack() {
                    @Override
                    public void onFailed(String type) {
                        hideLoadingDialog();
                        ToastUtil.showToast(AppConfig.getResString(R.string.error_login_wx));
                    }

                    @Override
                    public void onSuccess(String openId, String name, String icon, String sex, String token) {
                        LogUtils.d("unionid=" + openId + ", name=" + name + ",avatar=" + icon + ", sex=" + sex);
                        appLogin(openId, 3, token);

                    }
                });
                break;
            case R.id.usercenter_info:
                // The logged-in container opens settings only when the user is still logged in at
                // click time.
                if (UserManager.ins().isLogin()) {
                    UserSettingActivity.startActivity(getContext());
                    UMUpLog.upLog(getActivity(), "user_setting");
                }
                break;
            case R.id.usercenter_info_no_login:
                noLogin();
                break;
            case R.id.user_icon:
                if (!UserManager.ins().isLogin()) {
                    noLogin();
                    return;
                }
                break;
        }
    }

    /**
     * Created in initUmeng, which must have run before either third-party login click.
     */
    private UMLoginUtil loginUtil;


    /**
     * Maps loginType 2 to "qq" and 3 to "wechat"; any other value sends an empty source. The
     * loading dialog is hidden on every answer. A non-null JSON is parsed and saved as the current
     * user, and a null one shows a failure toast.
     */
    private void appLogin(final String unionId, final int loginType, final String token) {
        String from = "";
        if (loginType == 2) {
            from = "qq";
        } else if (loginType == 3) {
            from = "wechat";
        }
        API_User.ins().thirdLogin(TAG, unionId, token, from, new JsonObjectCallback() {
            @Override
            public boolean onJsonResponse(JSONObject json, int status, String errMsg, int tag, boolean isFromCache) {
                hideLoadingDialog();
                if (null != json) {
                    LogUtils.d(json.toString());
                    User user = User.formatUser(json.toString());
                    UserManager.ins().saveUserInfo(user);
                    // Event 4097 reaches eventListener, which requests the profile again so the
                    // header redraws as logged in.
                    com.nextjoy.library.event.bus.EventManager.getInstance().sendEvent(4097, 0, 0, null);
                    /*用户登录成功设置Alias*/
                    GameVideoApplication.addAlias();
                } else {
                    ToastUtil.showToast("登录失败");
                }
                return false;
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and reused on later calls, so initView and initUmeng do
        // not run again until onDestroy clears rootView. Inflating with a null parent means
        // layout_ attributes on the layout's root are not applied.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_center, null);
            initView();
            initUmeng();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops event 2352 from loading its ad while the fragment is not in front.
        isVisibleToUser = false;
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener and clears the view fields; userDataCall checks rootView, so a
        // profile answer arriving afterwards is ignored.
        super.onDestroy();
        EvtRunManager.Companion.delect(eventListener);
        rootView = null;
        usercenter_info = null;
        user_icon = null;
        usercenter_info_no_login = null;
        user_name = null;
    }

    private void noLogin() {
        // Starts login without a request code, unlike the login-gated entries that pass
        // 10000-10003.
        LoginActivity.start(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        // The profile is refreshed on each resume, so a login or edit made in another screen shows
        // on return. hideLoadingDialog clears a dialog left by a login flow that started another
        // activity.
        AppConfig.requestUserInfo(userDataCall);
        hideLoadingDialog();
        initFeedBackRedPoint();
        // initAD runs only when the channel name, read with default "100", is not "100".
        if (!TextUtils.equals("100", DeviceUtil.getChannelName(AppConfig.getAppContext(), "100"))) {
            initAD();
        }
        LogUtils.d("onResume");
        // A positive AppConfig.forumUnreadCount marks the 求片社区 entry and shows MainActivity's
        // iv_redio; zero or below removes both. The cast requires the host to be MainActivity.
        if (AppConfig.forumUnreadCount>0) {
            userCenterAdapter.addRedios("求片社区");
            if (((MainActivity) getActivity()).iv_redio != null) {
                ((MainActivity) getActivity()).iv_redio.setVisibility(View.VISIBLE);
            }
        } else {
            userCenterAdapter.removeRedios("求片社区");
            if (((MainActivity) getActivity()).iv_redio != null) {
                ((MainActivity) getActivity()).iv_redio.setVisibility(View.GONE);
            }
        }



    }

    @Override
    public void onStart() {
        super.onStart();
        // The reading list is re-requested on every start, so the strip reflects videos watched in
        // other screens.
        API_User.ins().getReadList(TAG, 1, 1, callback);
    }

    private void initAD() {
        PreferenceHelper.ins().getIntShareData("applock", 1);
    }



    /**
     * Message ids posted by initFeedBackRedPoint to the handler.
     */
    private final int SET_POINT_VISIABLE = 1001;
    private final int SET_POINT_INVISIABLE = 1002;

    /**
     * Asks the feedback SDK for the unread count. A count of 0 posts SET_POINT_INVISIABLE and any
     * other count posts SET_POINT_VISIABLE. An error also posts SET_POINT_INVISIABLE, and an
     * exception thrown by the call itself is swallowed.
     */
    private void initFeedBackRedPoint() {
        try {
            FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
                @Override
                public void onSuccess(int count) {
                    LogUtils.d("initFeedBackRedPoint  onSuccess="+count);
                    if (count == 0){
                        //无新消息
                        handler.sendEmptyMessage(SET_POINT_INVISIABLE);
                    } else {
                        //有未读
                        handler.sendEmptyMessage(SET_POINT_VISIABLE);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.d("initFeedBackRedPoint  onError="+code+"-"+message);
                    handler.sendEmptyMessage(SET_POINT_INVISIABLE);

                }
            });
        } catch (Exception e) {
        }


    }
}
