package com.quadatro.sdk.adapters

/** Base of the InFeed ad adapters (filled in by the ad formats). */
abstract class InMeBaseInFeedAdapter
