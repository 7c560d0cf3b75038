/*
 * Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had: one native ad: an
 * image ad titled "广告" with no pictures. Bound to its views, it is exposed (on the main thread)
 * and a tap on a clickable view is a click.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.List;

public class NativeUnifiedADData {

    /** The pattern of an image ad (a video ad is 2). */
    static final int PATTERN_IMAGE = 1;

    private NativeADEventListener eventListener;

    NativeUnifiedADData() {
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /** An image ad has no video to play. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void resume() {
    }
}
