package com.quadatro.sdk.adapters

/** Base of the Rewarded ad adapters (filled in by the ad formats). */
abstract class InMeBaseRewardedAdapter
