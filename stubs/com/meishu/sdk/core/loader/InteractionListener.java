/*
 * Stand-in for the Meishu ad SDK, an ad service that can't be had: the click on an ad.
 */
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();
}
