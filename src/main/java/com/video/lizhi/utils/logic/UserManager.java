/*
 * Keeps the logged-in user's profile and credentials in a private SharedPreferences file named
 * "user", reached through one lazily made shared instance. Each getter reads the file afresh, so a
 * value written by saveUserInfo or saveLoginType is seen by later reads once apply has updated it
 * in memory. Login state is not stored as a flag but derived from the stored uid and token.
 */
package com.video.lizhi.utils.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.video.lizhi.AppConfig;
import com.video.lizhi.server.entry.User;

/** The logged-in user, kept in SharedPreferences. */
public class UserManager {

    private static UserManager instance;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build separate
     * instances.
     */
    public static synchronized UserManager ins() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Looked up on each call rather than held in a field; Android caches SharedPreferences per
     * name, so each call returns the same underlying object.
     */
    private SharedPreferences prefs() {
        return AppConfig.getAppContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        // Both values must be non-empty. A stored uid with no token counts as logged out, for
        // example after a first save whose user carried no token.
        return !TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(getToken());
    }

    /** True when the user must log in first. */
    public boolean isLoginStartAuto() {
        return !isLogin();
    }

    /** 2 QQ, 3 WeChat. */
    public void saveLoginType(int type) {
        prefs().edit().putInt("login_type", type).apply();
    }

    /** Keeps the user's info; the token is kept when the user (user info) carries none. */
    public void saveUserInfo(User user) {
        SharedPreferences.Editor editor = prefs().edit()
                .putString("uid", user.getUid())
                .putString("nickname", user.getNickname())
                .putString("headpic", user.getHeadpic())
                .putInt("firm_finish", user.getFirm_finish())
                .putInt("idcard_finish", user.getIdcard_finish())
                .putLong("remaining_time", user.getRemaining_time());
        // Skipping an empty token keeps the one saved earlier, so refreshing the profile without a
        // token does not make isLogin turn false.
        if (!TextUtils.isEmpty(user.getToken())) {
            editor.putString("token", user.getToken());
        }
        editor.apply();
    }

    public String getUid() {
        // Returns an empty string, not null, when nothing is stored; that is the case isLogin
        // tests with TextUtils.isEmpty.
        return prefs().getString("uid", "");
    }

    public String getToken() {
        return prefs().getString("token", "");
    }

    public String getNickname() {
        return prefs().getString("nickname", "");
    }

    public String getHeadpic() {
        return prefs().getString("headpic", "");
    }

    public int getFirm_finish() {
        return prefs().getInt("firm_finish", 0);
    }

    public int getIdcard_finish() {
        return prefs().getInt("idcard_finish", 0);
    }

    public long getRemaining_time() {
        return prefs().getLong("remaining_time", 0);
    }
}
