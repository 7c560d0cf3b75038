package com.quadatro.sdk.adapters;

/** Base of the interstitial adapters. */
public abstract class InMeBaseInterstitialAdapter extends InMeBaseAdAdapter<InMeInterstitialAdapterListener> {
    public abstract boolean isReady();

    public abstract void show();
}
