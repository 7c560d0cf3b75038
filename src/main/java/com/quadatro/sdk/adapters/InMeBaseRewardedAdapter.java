package com.quadatro.sdk.adapters;

/** Base of the rewarded adapters. */
public abstract class InMeBaseRewardedAdapter extends InMeBaseAdAdapter<InMeRewardedAdapterListener> {
    public abstract boolean isReady();

    public abstract void show();
}
