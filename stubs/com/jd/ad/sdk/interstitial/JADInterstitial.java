// Stand-in for the JD Union ad SDK's interstitial (com.jd.ad.sdk.interstitial), which no registry
// serves. There is no JD service: every load fills at once and renders a plain view, which showAd
// puts over the activity.
package com.jd.ad.sdk.interstitial;

import android.app.Activity;
import android.view.View;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.dl.model.JADStandInAd;

/**
 * A load never calls onLoadFailure here and always reports price 0 through getExtra, unlike the
 * real SDK, whose loads go to the JD service and can fail; a failed render comes only from the
 * renderFails switch.
 */
public class JADInterstitial {
    private final Activity activity;
    private final JADSlot slot;
    private JADInterstitialListener listener;
    private JADExtra extra;
    private View view;

    public JADInterstitial(Activity activity, JADSlot slot) {
        this.activity = activity;
        this.slot = slot;
    }

    public void loadAd(JADInterstitialListener listener) {
        this.listener = listener;
        JADStandInAd.answer(() -> {
            if (this.listener == null) return;
            extra = new JADExtra(0);
            this.listener.onLoadSuccess();
            if (JADStandInAd.renderFails) {
                this.listener.onRenderFailure(-1, "render failed");
                return;
            }
            view = JADStandInAd.view(activity, slot, "关闭", new JADStandInAd.Events() {
                @Override public void onExposure() { if (JADInterstitial.this.listener != null) JADInterstitial.this.listener.onExposure(); }
                @Override public void onClick() { if (JADInterstitial.this.listener != null) JADInterstitial.this.listener.onClick(); }
                @Override public void onClose() { if (JADInterstitial.this.listener != null) JADInterstitial.this.listener.onClose(); }
            });
            this.listener.onRenderSuccess(view);
        });
    }

    public void showAd(Activity activity) {
        if (view != null) JADStandInAd.showFullScreen(activity, view);
    }

    public JADExtra getExtra() {
        return extra;
    }

    public void destroy() {
        listener = null;
    }
}
