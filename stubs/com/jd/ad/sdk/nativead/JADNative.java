// Stand-in for the JD Union ad SDK's native ad (com.jd.ad.sdk.nativead), which no registry serves:
// there is no JD service, so a load answers at once (on the main thread) with one plain ad for the
// slot, at price 0; the app renders it and registers its views, which report
// exposure once the container is on screen, clicks and closes.
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.dl.model.JADStandInAd;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A load never fails here and always gives one ad with no image URLs and price 0, unlike the real
 * SDK, whose loads go to the JD service; after destroy, a pending load and the registered views
 * give no more callbacks.
 */
public class JADNative {
    private final JADSlot slot;
    private List<JADMaterialData> dataList;
    private JADExtra extra;
    private boolean destroyed;

    public JADNative(JADSlot slot) {
        this.slot = slot;
    }

    public void loadAd(final JADNativeLoadListener listener) {
        JADStandInAd.answer(() -> {
            if (destroyed) return;
            List<JADMaterialData> list = new ArrayList<>();
            list.add(new JADMaterialData("JD " + slot.slotId, "京东联盟广告", Collections.emptyList(), "京东"));
            dataList = list;
            extra = new JADExtra(0);
            listener.onLoadSuccess();
        });
    }

    public List<JADMaterialData> getDataList() {
        return dataList;
    }

    public JADExtra getJADExtra() {
        return extra;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
            List<View> closeViews, final JADNativeInteractionListener listener) {
        register(container, clickViews, closeViews, new JADNativeSplashInteractionListener() {
            @Override public void onExposure() { listener.onExposure(); }
            @Override public void onCountdown(int seconds) {}
            @Override public void onClick(View view) { listener.onClick(view); }
            @Override public void onClose(View view) { listener.onClose(view); }
        });
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
            List<View> closeViews, JADNativeSplashInteractionListener listener) {
        register(container, clickViews, closeViews, listener);
    }

    private void register(ViewGroup container, List<View> clickViews, List<View> closeViews,
            final JADNativeSplashInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> { if (!destroyed) listener.onClick(v); });
        }
        if (closeViews != null) {
            for (View view : closeViews) {
                view.setOnClickListener(v -> { if (!destroyed) listener.onClose(v); });
            }
        }
        if (container.isAttachedToWindow()) {
            JADStandInAd.answer(() -> { if (!destroyed) listener.onExposure(); });
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (!destroyed) listener.onExposure();
            }
            @Override public void onViewDetachedFromWindow(View v) {}
        });
    }

    public void destroy() {
        destroyed = true;
        dataList = null;
    }
}
