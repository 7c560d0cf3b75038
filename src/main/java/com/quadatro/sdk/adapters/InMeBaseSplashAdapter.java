package com.quadatro.sdk.adapters;

/** Base of the splash adapters. */
public abstract class InMeBaseSplashAdapter extends InMeBaseAdAdapter<InMeSplashAdapterListener> {
    /** Adds the loaded splash to the configuration's parent view. */
    public abstract void showSplashAdView(AdViewConfiguration adViewConfiguration);
}
