package com.video.lizhi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Facts of the installed app. */
public class DeviceUtil {

    /** The channel that the package was built for (its UMENG_CHANNEL meta-data), else defValue. */
    public static String getChannelName(Context context, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null || TextUtils.isEmpty(channel.toString()) ? defValue : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return defValue;
        }
    }
}
