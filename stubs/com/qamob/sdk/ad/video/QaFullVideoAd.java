/*
 * Stand-in for the Qamob (红鹭) ad SDK, an ad service that can't be had: a full screen video
 * ad. Shown, it plays to its end and closes, on the main thread as the SDK's screen would.
 */
package com.qamob.sdk.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class QaFullVideoAd {

    public QaFullVideoAd() {
    }

    public interface InteractionListener {
        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(String msg);

        void onSkippedVideo();

        void onPageDismiss();
    }

    public void showAd(Activity activity, final InteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }
        });
    }
}
