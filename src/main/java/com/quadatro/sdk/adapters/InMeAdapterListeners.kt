/*
 * The callbacks ad adapters send upward: a base set that every format shares, and one sub-listener
 * per format that adds its own events.
 */
package com.quadatro.sdk.adapters

import com.quadatro.ads.InMeAdRequestStatus

/** What every ad adapter reports: the load result, then the ad's display events. */
interface InMeAdAdapterListener {
    fun onLoadSuccess()
    fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus)
    fun onAdImpression()
    fun onAdClicked()
    fun onAdDisplayed()
    fun onAdDisplayFailed()
    fun onAdDismissed()
}

interface InMeSplashAdapterListener : InMeAdAdapterListener

interface InMeInterstitialAdapterListener : InMeAdAdapterListener

interface InMeInFeedAdapterListener : InMeAdAdapterListener

interface InMeRewardedAdapterListener : InMeAdAdapterListener {
    /**
     * The map may be null; JDRewardedAdapter passes an empty one.
     */
    fun onRewardsUnlocked(rewards: MutableMap<Any, Any>?)
}

interface InMeBannerAdapterListener : InMeAdAdapterListener {
    fun onAdExpanded()
    fun onAdCollapsed()
}

/**
 * An abstract class, unlike the others, so the video callbacks can default to no-ops while the
 * shared events stay abstract.
 */
abstract class InMeNativeAdapterListener : InMeAdAdapterListener {
    open fun onVideoStart() {}
    open fun onVideoCompleted() {}
    open fun onVideoError(errorMessage: String?) {}
}
