/*
 * Splash ad callbacks an app implements. All seven are abstract, and only a load failure carries a
 * status.
 */
package com.quadatro.ads.listeners

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeSplash

/** What the app hears of a splash ad. */
abstract class InMeSplashAdListener {
    abstract fun onAdLoadSucceeded(ad: InMeSplash)

    abstract fun onAdLoadFailed(ad: InMeSplash, status: InMeAdRequestStatus)

    abstract fun onAdDisplayed(ad: InMeSplash)

    abstract fun onAdDisplayFailed(ad: InMeSplash)

    abstract fun onAdDismissed(ad: InMeSplash)

    abstract fun onAdImpression(ad: InMeSplash)

    abstract fun onAdClicked(ad: InMeSplash, params: HashMap<String, Any>)
}
