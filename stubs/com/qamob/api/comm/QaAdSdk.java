/*
 * Stand-in for the Qamob (红鹭) ad SDK, an ad service that can't be had: the maker of
 * loaders.
 */
package com.qamob.api.comm;

import android.content.Context;

import com.qamob.sdk.ad.QaAdNative;

public class QaAdSdk {

    private static final QaAdSdk instance = new QaAdSdk();

    public static QaAdSdk getInstance() {
        return instance;
    }

    public QaAdNative createAdNative(Context context) {
        return new QaAdNative(context);
    }
}
