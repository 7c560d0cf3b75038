/*
 * Native ad callbacks. The seven load, display and click events are abstract, and the three video
 * callbacks are open no-ops that an app overrides only if it needs them.
 */
package com.quadatro.ads.listeners

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNative

/** What the app hears of a native ad. */
abstract class InMeNativeAdListener {
    abstract fun onAdLoadSucceeded(ad: InMeNative)

    abstract fun onAdLoadFailed(ad: InMeNative, status: InMeAdRequestStatus)

    abstract fun onAdDisplayed(ad: InMeNative)

    abstract fun onAdDisplayFailed(ad: InMeNative)

    abstract fun onAdDismissed(ad: InMeNative)

    abstract fun onAdImpression(ad: InMeNative)

    abstract fun onAdClicked(ad: InMeNative, params: HashMap<String, Any>)

    open fun onVideoStart(ad: InMeNative) {}

    open fun onVideoCompleted(ad: InMeNative) {}

    open fun onVideoError(ad: InMeNative, message: String?) {}
}
