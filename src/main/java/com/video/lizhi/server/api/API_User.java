package com.video.lizhi.server.api;

import com.nextjoy.library.net.JsonArrayCallback;
import com.nextjoy.library.net.JsonObjectCallback;

/** The app server's user calls; the logged-in user goes with each call (see API_Base). */
public class API_User extends API_Base {

    private static API_User instance;

    public static synchronized API_User ins() {
        if (instance == null) {
            instance = new API_User();
        }
        return instance;
    }

    /** One page of the user's list of the given type (1 watch history). */
    public void getReadList(String tag, int page, int type, JsonArrayCallback callback) {
        post(tag, "/user/read_list", params("page", String.valueOf(page), "type", String.valueOf(type)), callback);
    }

    /** Logs in with a third-party identity (from "qq" or "wechat"); answers the user. */
    public void thirdLogin(String tag, String unionId, String token, String from, JsonObjectCallback callback) {
        post(tag, "/user/third_login", params("union_id", unionId, "access_token", token, "from", from), callback);
    }

    /** The logged-in user's info. */
    public void getUserInfo(String tag, JsonObjectCallback callback) {
        post(tag, "/user/info", params(), callback);
    }
}
