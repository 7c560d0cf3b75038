package com.quadatro.sdk.adapters;

import android.view.View;

/** Base of the banner adapters. */
public abstract class InMeBaseBannerAdapter extends InMeBaseAdAdapter<InMeBannerAdapterListener> {
    /** The loaded banner's view, or null. */
    public abstract View getBannerView();
}
