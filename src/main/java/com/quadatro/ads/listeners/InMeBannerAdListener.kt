/*
 * Banner callbacks an app implements. The seven load, display and click events must be overridden,
 * while expand and collapse do nothing by default.
 */
package com.quadatro.ads.listeners

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeBanner

/** What the app hears of a banner ad. */
abstract class InMeBannerAdListener {
    abstract fun onAdLoadSucceeded(ad: InMeBanner)

    abstract fun onAdLoadFailed(ad: InMeBanner, status: InMeAdRequestStatus)

    abstract fun onAdDisplayed(ad: InMeBanner)

    abstract fun onAdDisplayFailed(ad: InMeBanner)

    abstract fun onAdDismissed(ad: InMeBanner)

    abstract fun onAdImpression(ad: InMeBanner)

    abstract fun onAdClicked(ad: InMeBanner, params: HashMap<String, Any>)

    open fun onAdExpanded(ad: InMeBanner) {}

    open fun onAdCollapsed(ad: InMeBanner) {}
}
