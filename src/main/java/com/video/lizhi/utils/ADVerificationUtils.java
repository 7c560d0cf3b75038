package com.video.lizhi.utils;

import android.content.Context;

/** The app's compliance switch: set, ad app downloads ask the app's own confirmation first. */
public class ADVerificationUtils {

    public static boolean getIsVFUStarts(Context context) {
        return PreferenceHelper.ins().getBooleanShareData("vfu_starts", false);
    }
}
