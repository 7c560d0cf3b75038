/*
 * Rewarded ad callbacks an app implements. All eight are abstract, a status comes only with a load
 * failure, and onRewardsUnlocked may receive a null map.
 */
package com.quadatro.ads.listeners

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeReward

/** What the app hears of a rewarded ad. */
abstract class InMeRewardAdListener {
    abstract fun onAdLoadSucceeded(ad: InMeReward)

    abstract fun onAdLoadFailed(ad: InMeReward, status: InMeAdRequestStatus)

    abstract fun onAdDisplayed(ad: InMeReward)

    abstract fun onAdDisplayFailed(ad: InMeReward)

    abstract fun onAdDismissed(ad: InMeReward)

    abstract fun onAdImpression(ad: InMeReward)

    abstract fun onAdClicked(ad: InMeReward, params: HashMap<String, Any>)

    abstract fun onRewardsUnlocked(ad: InMeReward, rewards: Map<Any, Any>?)
}
