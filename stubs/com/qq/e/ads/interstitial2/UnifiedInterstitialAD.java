/*
 * Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had: a full screen video
 * ad. A load answers at once (an empty placement id is a load error); shown, the video plays to
 * its end and the ad closes, on the main thread as the SDK's screen would.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    /** The pattern of a video ad. */
    static final int PATTERN_VIDEO = 2;

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean closed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public int getAdPatternType() {
        return PATTERN_VIDEO;
    }

    public void loadFullScreenAD() {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(400, "invalid placement id"));
            return;
        }
        listener.onADReceive();
        listener.onVideoCached();
    }

    public void showFullScreenAD(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess();
                listener.onADOpened();
                listener.onADExposure();
                if (mediaListener != null) {
                    mediaListener.onVideoInit();
                    mediaListener.onVideoReady(0);
                    mediaListener.onVideoStart();
                    mediaListener.onVideoComplete();
                }
                if (!closed) {
                    closed = true;
                    listener.onADClosed();
                }
            }
        });
    }

    /** Closes the ad's screen (the stand-in's has closed already). */
    public void close() {
        closed = true;
    }

    public void destroy() {
    }
}
