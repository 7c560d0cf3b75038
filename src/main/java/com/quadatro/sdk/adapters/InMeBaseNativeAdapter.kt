package com.quadatro.sdk.adapters

/** Base of the Native ad adapters (filled in by the ad formats). */
abstract class InMeBaseNativeAdapter
