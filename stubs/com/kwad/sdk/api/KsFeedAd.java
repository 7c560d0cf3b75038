/*
 * Stand-in for the Kuaishou ad SDK, an ad service that can't be had: a feed ad, whose view is a
 * plain view with the word "广告".
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class KsFeedAd {

    KsFeedAd() {
    }

    public View getFeedView(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xffef6c00);
        view.setMinHeight(200);
        return view;
    }
}
