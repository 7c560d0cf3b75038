package com.quadatro.sdk.adapters

/** Base of the Splash ad adapters (filled in by the ad formats). */
abstract class InMeBaseSplashAdapter
