package com.quadatro.sdk.adapters;

import android.view.View;
import android.view.ViewGroup;
import com.quadatro.ads.InMeNativeData;
import com.quadatro.sdk.utils.DownloadDialogOnClickListener;
import java.util.List;

/** Base of the native adapters: the app renders the ad's data in its own views. */
public abstract class InMeBaseNativeAdapter extends InMeBaseAdAdapter<InMeNativeAdapterListener> {
    /** The loaded ad's data for the given container, or null. */
    public abstract InMeNativeData getNativeAdData(ViewGroup container);

    /** Registers the app's views: clicks on clickViews open the ad, closeViews close it. */
    public abstract void registerNativeView(ViewGroup container, List<View> clickViews, List<View> closeViews);

    public View getMediaView() {
        return null;
    }

    public View getShakeView() {
        return null;
    }

    public DownloadDialogOnClickListener getDownloadDialogClickListener() {
        return null;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void stopVideo() {
    }
}
