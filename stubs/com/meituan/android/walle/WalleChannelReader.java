/*
 * Stand-in for the channel reader (no registry serves it): the channel is written into the
 * signing block of a signed release package, and a build outside one has none, so none is found.
 */
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
