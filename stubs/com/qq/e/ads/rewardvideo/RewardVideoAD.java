/*
 * Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had: a reward video ad.
 * A load answers at once (an empty placement id is an error); shown, it plays to its end, grants
 * the reward and closes, on the main thread as the SDK's screen would.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            listener.onError(new AdError(400, "invalid placement id"));
            return;
        }
        listener.onADLoad();
        listener.onVideoCached();
    }

    public void showAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward(new HashMap<String, Object>());
                listener.onADClose();
            }
        });
    }
}
