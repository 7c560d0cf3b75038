/*
 * Interstitial callbacks an app implements. All eight are abstract, including onRewardsUnlocked,
 * so every interstitial listener must handle rewards, and their map may be null.
 */
package com.quadatro.ads.listeners

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeInterstitial

/** What the app hears of a interstitial ad. */
abstract class InMeInterstitialAdListener {
    abstract fun onAdLoadSucceeded(ad: InMeInterstitial)

    abstract fun onAdLoadFailed(ad: InMeInterstitial, status: InMeAdRequestStatus)

    abstract fun onAdDisplayed(ad: InMeInterstitial)

    abstract fun onAdDisplayFailed(ad: InMeInterstitial)

    abstract fun onAdDismissed(ad: InMeInterstitial)

    abstract fun onAdImpression(ad: InMeInterstitial)

    abstract fun onAdClicked(ad: InMeInterstitial, params: HashMap<String, Any>)

    abstract fun onRewardsUnlocked(ad: InMeInterstitial, rewards: Map<Any, Any>?)
}
