// Stand-in for the JD Union ad SDK's splash (com.jd.ad.sdk.splash), which no registry serves.
// There is no JD service: every load fills at once and renders a plain view with a "跳过" (skip)
// label; once shown it closes itself after the slot's skip time.
package com.jd.ad.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.dl.model.JADStandInAd;

public class JADSplash {
    private final Activity activity;
    private final JADSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JADSplashListener listener;
    private JADExtra extra;
    private View view;

    public JADSplash(Activity activity, JADSlot slot) {
        this.activity = activity;
        this.slot = slot;
    }

    public void loadAd(JADSplashListener listener) {
        this.listener = listener;
        JADStandInAd.answer(() -> {
            if (this.listener == null) return;
            extra = new JADExtra(0);
            this.listener.onLoadSuccess();
            if (JADStandInAd.renderFails) {
                this.listener.onRenderFailure(-1, "render failed");
                return;
            }
            view = JADStandInAd.view(activity, slot, "跳过", new JADStandInAd.Events() {
                @Override public void onExposure() {
                    if (JADSplash.this.listener == null) return;
                    JADSplash.this.listener.onExposure();
                    handler.postDelayed(JADSplash.this::close, slot.skipTime * 1000L);
                }
                @Override public void onClick() { if (JADSplash.this.listener != null) JADSplash.this.listener.onClick(); }
                @Override public void onClose() {
                    handler.removeCallbacksAndMessages(null);
                    if (JADSplash.this.listener != null) JADSplash.this.listener.onClose();
                }
            });
            this.listener.onRenderSuccess(view);
        });
    }

    private void close() {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (listener != null) listener.onClose();
    }

    public JADExtra getJADExtra() {
        return extra;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
