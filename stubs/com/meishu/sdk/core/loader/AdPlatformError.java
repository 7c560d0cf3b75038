/*
 * Stand-in for the Meishu ad SDK, an ad service that can't be had: an error of a
 * network that it mediates (the stand-in mediates none).
 */
package com.meishu.sdk.core.loader;

public class AdPlatformError {

    AdPlatformError() {
    }
}
