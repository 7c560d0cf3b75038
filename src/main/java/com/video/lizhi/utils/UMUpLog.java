/*
 * Both forms pass the event id, and in the second form its parameter map, straight to Umeng's
 * MobclickAgent with the given context.
 */
package com.video.lizhi.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/** Logs the app's analytics events. */
public class UMUpLog {

    public static void upLog(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void upLog(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
    }
}
