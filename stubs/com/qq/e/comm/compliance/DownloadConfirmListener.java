/*
 * Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had: the app's own
 * confirmation before an ad downloads an app (the stand-in downloads none).
 */
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
