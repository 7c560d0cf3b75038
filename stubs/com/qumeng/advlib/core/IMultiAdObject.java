/*
 * Stand-in for the Qumeng ad SDK, an ad service that can't be had: one ad: a video ad
 * (not an app download) titled "广告", whose video is a plain view. Bound to its views, it is
 * exposed on the main thread, and a tap on a clickable view is a click; shown as a reward video,
 * it plays to its end, grants the reward and closes, on the main thread as the SDK's screen would.
 */
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import adnetworks.PlainAdView;

public class IMultiAdObject {

    /** A video ad (4 and 9 are video, the others pictures). */
    static final int MATERIAL_VIDEO = 4;
    /** Not an app download (that is 2). */
    static final int INTERACTION_LINK = 1;

    IMultiAdObject() {
    }

    public interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String msg);
    }

    /** The details of the app that an app download ad offers. */
    public static class AppInformation {
        public String getAppVersion() {
            return "";
        }

        public String getDevelopers() {
            return "";
        }

        public String getPrivacyProtocolUrl() {
            return "";
        }

        public String getPermissionProtocolUrl() {
            return "";
        }
    }

    public int getMaterialType() {
        return MATERIAL_VIDEO;
    }

    public int getInteractionType() {
        return INTERACTION_LINK;
    }

    public String getTitle() {
        return "广告";
    }

    public String getAppName() {
        return "";
    }

    public AppInformation getAppInformation() {
        return new AppInformation();
    }

    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    public View getVideoView(Context context) {
        return PlainAdView.of(context, 0xffc62828);
    }

    public void bindEvent(ViewGroup container, List<View> clickableViews, final ADEventListener listener) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
    }

    public void showRewardVideo(Activity activity, final AdRequestParam.ADRewardVideoListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(new Bundle());
                listener.onVideoComplete(new Bundle());
                listener.onReward(new Bundle());
                listener.onAdClose(new Bundle());
            }
        });
    }
}
