package com.video.lizhi.utils.umeng;

/** The answer of a third-party login. */
public interface LoginCallBack {
    void onFailed(String type);

    void onSuccess(String openId, String name, String icon, String sex, String token);
}
