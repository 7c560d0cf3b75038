package com.video.lizhi.utils.permission;

/** The answer of a permission request. */
public interface OnPermissionListener {
    void onGranted();

    void onDenied();
}
