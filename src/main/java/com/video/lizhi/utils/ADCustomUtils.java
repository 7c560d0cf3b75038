package com.video.lizhi.utils;

import android.content.Context;

import com.kwad.sdk.api.KsCustomController;

/** What the app lets the Kuaishou SDK read of the device. */
public class ADCustomUtils {

    public ADCustomUtils(Context context) {
    }

    public KsCustomController getKScustomController() {
        return new KsCustomController();
    }
}
