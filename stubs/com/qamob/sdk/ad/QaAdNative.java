/*
 * Stand-in for the Qamob (红鹭) ad SDK, an ad service that can't be had: the loader. A load
 * answers at once: an empty code id is a load error, any other gets one ad.
 */
package com.qamob.sdk.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qamob.sdk.ad.video.QaFullVideoAd;

import adnetworks.PlainAdView;

public class QaAdNative {

    private final Context context;

    public QaAdNative(Context context) {
        this.context = context;
    }

    public interface FullVideoAdListener {
        void onError(String msg);

        void onFullVideoAdLoad(QaFullVideoAd ad);
    }

    public interface ExpressAdListener {
        void onError(String msg);

        void onExpressAdLoad(View adView);
    }

    public void loadFullVideoAd(String codeId, FullVideoAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onError("invalid code id");
            return;
        }
        listener.onFullVideoAdLoad(new QaFullVideoAd());
    }

    /** A feed ad: a plain view with the word "广告". */
    public void loadExpressAd(String codeId, ExpressAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onError("invalid code id");
            return;
        }
        TextView view = PlainAdView.of(context, 0xff37474f);
        listener.onExpressAdLoad(view);
    }
}
