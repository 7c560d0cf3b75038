/*
 * Wraps the social-login SDK's getPlatformInfo call for one activity and turns its four auth
 * callbacks into LoginCallBack's two. A completed auth passes chosen fields of the returned map to
 * onSuccess. Errors and cancellations both end in onFailed with the platform's enum name.
 */
package com.video.lizhi.utils.umeng;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** Logs in through QQ or WeChat with the social-login SDK. */
public class UMLoginUtil {

    private final Activity activity;

    public UMLoginUtil(Activity activity) {
        this.activity = activity;
    }

    public void login(SHARE_MEDIA platform, final LoginCallBack callBack) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            // onStart has nothing to report; only the final callbacks reach LoginCallBack.
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A key missing from the map comes through as a null argument, because Map.get
                // returns null for it.
                callBack.onSuccess(data.get("uid"), data.get("name"), data.get("iconurl"), data.get("gender"),
                        data.get("accessToken"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                callBack.onFailed(platform.name());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callBack.onFailed(platform.name());
            }
        });
    }
}
