// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: there is no device
// id provider here, so it answers "not supported" with an empty OAID.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    /** The code for a device that offers no OAID. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {}

    public static int InitSdk(Context context, boolean isLog, IIdentifierListener listener) {
        listener.OnSupport(false, () -> "");
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
