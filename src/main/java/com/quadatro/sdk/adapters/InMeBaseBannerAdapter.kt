package com.quadatro.sdk.adapters

/** Base of the Banner ad adapters (filled in by the ad formats). */
abstract class InMeBaseBannerAdapter
