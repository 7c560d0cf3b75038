/* Stand-in for the feedback SDK (no registry serves it): the answer of an unread-count query. */
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int count);

    void onError(int code, String message);
}
