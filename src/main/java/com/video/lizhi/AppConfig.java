package com.video.lizhi;

import android.content.Context;

import com.nextjoy.library.net.JsonObjectCallback;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.UserDataCall;
import com.video.lizhi.utils.logic.UserManager;

import org.json.JSONObject;

/** App-wide values and helpers. */
public class AppConfig {

    private static Context appContext;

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
}
