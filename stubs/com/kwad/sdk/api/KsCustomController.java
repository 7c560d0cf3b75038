/*
 * Stand-in for the Kuaishou ad SDK, an ad service that can't be had: what the app lets the
 * SDK read of the device (the stand-in reads nothing).
 */
package com.kwad.sdk.api;

public class KsCustomController {
}
