package com.video.lizhi.utils;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/** The app's own confirmation before a GDT ad downloads an app. */
public class DownloadConfirmHelper {

    public static boolean USE_CUSTOM_DIALOG = true;

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
    };
}
