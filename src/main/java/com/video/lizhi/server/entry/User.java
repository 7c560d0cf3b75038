/*
 * Built from the JSON of login or user info by formatUser. Gson maps each field by its JSON key
 * name.
 */
package com.video.lizhi.server.entry;

import com.google.gson.Gson;

/** The app server's user, as login and user info answer it. */
public class User {

    private String uid;
    private String token;
    private String nickname;
    private String headpic;
    private int firm_finish;
    private int idcard_finish;
    /** Seconds of ad-free time left. */
    private long remaining_time;

    /**
     * formatUser makes a new Gson on each call. Null or empty text yields null and malformed JSON
     * throws JsonSyntaxException, so callers must handle both.
     */
    public static User formatUser(String json) {
        return new Gson().fromJson(json, User.class);
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public int getFirm_finish() {
        return firm_finish;
    }

    public int getIdcard_finish() {
        return idcard_finish;
    }

    public long getRemaining_time() {
        return remaining_time;
    }
}
