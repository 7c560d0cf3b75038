package com.poly.base

/** The ad formats. */
sealed class AdType {
    object Banner : AdType()
    object Splash : AdType()
    object Interstitial : AdType()
    object InFeed : AdType()
    object RewardedVideo : AdType()
}
