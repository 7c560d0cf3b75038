package com.poly.base

/** The ad formats; each placement's config gives its format as a number (fromAdUnitId). */
sealed class AdType(val typeName: String, val typeId: Int) {
    object Banner : AdType("Banner", 1)
    object Splash : AdType("Splash", 2)
    object Interstitial : AdType("Interstitial", 3)
    object InFeed : AdType("InFeed", 4)
    object RewardedVideo : AdType("RewardedVideo", 5)

    override fun toString(): String = typeName

    companion object {
        /** The format of a placement whose config gives none. */
        val defaultType: AdType
            get() = InFeed

        /** The configured format of the placement, or defaultType when it is unknown. */
        fun fromAdUnitId(adUnitId: String?): AdType {
            val typeId = AdConfigStore.getAdTypeByUnitId(adUnitId)
            return listOf(Banner, Splash, Interstitial, InFeed, RewardedVideo)
                .firstOrNull { it.typeId == typeId } ?: defaultType
        }
    }
}
