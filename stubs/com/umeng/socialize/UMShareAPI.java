/*
 * Stand-in for the social-login SDK (no registry serves it, and it signs in through the QQ and
 * WeChat apps): a login answers at once, on the main thread, with a test identity of the platform.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> data = new HashMap<>();
        String name = platform.name().toLowerCase();
        data.put("uid", "test-" + name + "-user");
        data.put("name", "测试用户-" + name);
        data.put("iconurl", "");
        data.put("gender", "男");
        data.put("accessToken", "test-" + name + "-token");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 2, data);
            }
        });
    }
}
