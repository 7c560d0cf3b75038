package com.quadatro.sdk.adapters

/** Base of the Interstitial ad adapters (filled in by the ad formats). */
abstract class InMeBaseInterstitialAdapter
