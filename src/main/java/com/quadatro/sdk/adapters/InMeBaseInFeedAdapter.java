package com.quadatro.sdk.adapters;

/** Base of the in-feed adapters. */
public abstract class InMeBaseInFeedAdapter extends InMeBaseAdAdapter<InMeInFeedAdapterListener> {
    /** Adds the loaded ad to the configuration's parent view. */
    public abstract void showInFeedAdView(AdViewConfiguration adViewConfiguration);
}
