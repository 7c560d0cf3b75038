// Stand-in for the JD Union ad SDK's rewarded video (com.jd.ad.sdk.rewardvideo), which no registry
// serves. There is no JD service: every load fills at once with a plain full-screen view (no
// video); showing it grants the reward as soon as it is seen.
package com.jd.ad.sdk.rewardvideo;

import android.app.Activity;
import android.view.View;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.dl.model.JADStandInAd;

public class JADRewardVideo {
    private final JADSlot slot;
    private JADRewardVideoListener listener;
    private JADExtra extra;

    public JADRewardVideo(Activity activity, JADSlot slot) {
        this.slot = slot;
    }

    public void loadAd(JADRewardVideoListener listener) {
        this.listener = listener;
        JADStandInAd.answer(() -> {
            if (this.listener == null) return;
            extra = new JADExtra(0);
            this.listener.onLoadSuccess();
        });
    }

    public void showAd(Activity activity) {
        View ad = JADStandInAd.view(activity, slot, "关闭", new JADStandInAd.Events() {
            @Override public void onExposure() {
                if (listener == null) return;
                listener.onExposure();
                listener.onReward();
            }
            @Override public void onClick() { if (listener != null) listener.onClick(); }
            @Override public void onClose() { if (listener != null) listener.onClose(); }
        });
        JADStandInAd.showFullScreen(activity, ad);
    }

    public JADExtra getExtra() {
        return extra;
    }

    public void destroy() {
        listener = null;
    }
}
