/*
 * Stand-in for the Kuaishou ad SDK, an ad service that can't be had: a feed ad, whose view is a
 * plain view with the word "广告".
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adnetworks.PlainAdView;

public class KsFeedAd {

    KsFeedAd() {
    }

    public View getFeedView(Context context) {
        return PlainAdView.of(context, 0xffef6c00);
    }
}
