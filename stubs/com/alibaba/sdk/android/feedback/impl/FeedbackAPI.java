/*
 * Stand-in for the feedback SDK (no registry serves it; the feedback service is not rebuilt): it
 * keeps the extra info it is given, and as no reply comes from a service, no message is unread.
 */
package com.alibaba.sdk.android.feedback.impl;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

public class FeedbackAPI {

    private static JSONObject appExtInfo;

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(0);
    }
}
