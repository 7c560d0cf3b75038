/*
 * Stand-in for the CSJ (Pangle) ad SDK, an ad service that can't be had: a feed ad, rendered as a
 * plain view with the word "广告"; a tap on it is a click.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import adnetworks.PlainAdView;

public class TTNativeExpressAd {

    private final Context context;
    private ExpressAdInteractionListener interactionListener;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    /** Makes the ad's view and hands it to the listener, then tells it that the ad shows. */
    public void render() {
        final TextView view = PlainAdView.of(context, 0xff5e35b1);
        if (interactionListener == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interactionListener.onAdClicked(v, 0);
            }
        });
        interactionListener.onRenderSuccess(view, -1, -2);
        interactionListener.onAdShow(view, 0);
    }
}
