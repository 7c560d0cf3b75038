package com.video.lizhi.utils;

import android.content.Context;
import android.provider.Settings;

/** Facts of the phone. */
public class PhoneInfoUtil {

    /** The device's id (ANDROID_ID), "" when it has none. */
    public static String getOneDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
