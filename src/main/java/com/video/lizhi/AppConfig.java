package com.video.lizhi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nextjoy.library.util.TimeUtil;
import com.nextjoy.library.net.JsonObjectCallback;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.UserDataCall;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.logic.UserManager;

import org.json.JSONObject;

/** App-wide values and helpers. */
public class AppConfig {

    private static Context appContext;

    /** A debug build: the ad code's test modes and test code ids. */
    public static boolean isDebug = false;
    /** Leaves out the report of an ad waterfall's path. */
    public static boolean skipAdReport = false;
    /** Ads may open other apps through deep links. */
    public static boolean supportDeepLink = true;
    /** Set to 1 by a long press on the "me" tab's login text. */
    public static int debugFlag = 0;
    /** Cleared when a third-party login starts. */
    public static boolean loginFlag = true;
    /** Unread posts of the forum: the "me" tab shows a red dot while it is above 0. */
    public static int forumUnreadCount = 0;
    /** The page that the "share" entry shares; empty: nothing to share. */
    public static String shareUrl = "";

    static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Fetches the logged-in user's info from the app server into UserManager, then tells the call;
     * with no user logged in, tells it at once.
     */
    public static void requestUserInfo(final UserDataCall call) {
        if (!UserManager.ins().isLogin()) {
            call.succeed();
            return;
        }
        API_User.ins().getUserInfo("AppConfig", new JsonObjectCallback() {
            @Override
            public boolean onJsonResponse(JSONObject data, int code, String msg, int id, boolean fromCache) {
                if (code == 200 && data != null) {
                    UserManager.ins().saveUserInfo(User.formatUser(data.toString()));
                    call.succeed();
                }
                return false;
            }
        });
    }

    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getResString(int resId) {
        return appContext.getString(resId);
    }

    /** The date of a time in unix seconds, "yyyy-MM-dd". */
    public static String formatTime(long seconds) {
        return TimeUtil.formatDate(seconds);
    }

    /** The corner badge of a cover: the mark in its colours ("#rrggbb"), hidden when there is none. */
    public static void setMark(TextView view, String mark, String markTextColor, String markBgColor) {
        if (TextUtils.isEmpty(mark)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(mark);
        view.setTextColor(TextUtils.isEmpty(markTextColor) ? Color.WHITE : Color.parseColor(markTextColor));
        view.setBackgroundColor(TextUtils.isEmpty(markBgColor) ? Color.parseColor("#FF7136") : Color.parseColor(markBgColor));
    }

    /** The corner badge of a cover from its content type's name, hidden when there is none. */
    public static void setTypeMark(TextView view, String newsTypeN) {
        setMark(view, newsTypeN, null, null);
    }

    /** Shares the page through the apps that take a text (the caller logs the event). */
    public static void showShareBoard(BaseActivity activity, String url, boolean fromPlayer, Object extra, String eventId) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
