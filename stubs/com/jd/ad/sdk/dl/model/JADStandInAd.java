// Part of the JD Union ad SDK stand-in (no registry serves the SDK): the plain ad view that the
// stand-in's splash, interstitial and rewarded ads show, and the main-thread answers they give.
package com.jd.ad.sdk.dl.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class JADStandInAd {
    public interface Events {
        void onExposure();
        void onClick();
        void onClose();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** When set, a splash or interstitial load that fills fails its render (onRenderFailure). */
    public static boolean renderFails;

    private JADStandInAd() {}

    /** Runs an SDK answer on the main thread, as the SDK answers. */
    public static void answer(Runnable r) {
        MAIN.post(r);
    }

    /**
     * A solid orange ad with the slot id, and a close label ("跳过" for a splash, else "关闭"):
     * shown (attached) → onExposure (just after), tapped → onClick, close tapped → onClose.
     */
    public static View view(Context context, JADSlot slot, String closeLabel, final Events events) {
        final FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(Color.rgb(255, 140, 0));
        TextView label = new TextView(context);
        label.setText("JD " + slot.slotId);
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER);
        ad.addView(label, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(context);
        close.setText(closeLabel);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(24, 12, 24, 12);
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        ad.setOnClickListener(v -> events.onClick());
        close.setOnClickListener(v -> {
            if (ad.getParent() instanceof ViewGroup) ((ViewGroup) ad.getParent()).removeView(ad);
            events.onClose();
        });
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
                ad.removeOnAttachStateChangeListener(this);
                answer(events::onExposure);
            }
            @Override public void onViewDetachedFromWindow(View v) {}
        });
        return ad;
    }

    /** Shows a full-screen ad over the activity's content. */
    public static void showFullScreen(Activity activity, View ad) {
        if (ad.getParent() instanceof ViewGroup) ((ViewGroup) ad.getParent()).removeView(ad);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad, new FrameLayout.LayoutParams(-1, -1));
    }
}
