package com.video.lizhi;

import android.content.Context;

/** App-wide values and helpers. */
public class AppConfig {

    private static Context appContext;

    static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
