/*
 * In-feed callbacks an app implements. All seven are abstract, each receives the InMeInFeed it
 * concerns, and only a load failure carries a status.
 */
package com.quadatro.ads.listeners

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeInFeed

/** What the app hears of a in-feed ad. */
abstract class InMeInFeedAdListener {
    abstract fun onAdLoadSucceeded(ad: InMeInFeed)

    abstract fun onAdLoadFailed(ad: InMeInFeed, status: InMeAdRequestStatus)

    abstract fun onAdDisplayed(ad: InMeInFeed)

    abstract fun onAdDisplayFailed(ad: InMeInFeed)

    abstract fun onAdDismissed(ad: InMeInFeed)

    abstract fun onAdImpression(ad: InMeInFeed)

    abstract fun onAdClicked(ad: InMeInFeed, params: HashMap<String, Any>)
}
