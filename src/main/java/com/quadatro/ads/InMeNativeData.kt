/*
 * Holds the content and state of one native ad: logo, title, description, images, source, price,
 * open mode, interaction type, video progress, optional app download data and a shake flag.
 */
package com.quadatro.ads

data class InMeNativeData(
        var adLogoUrl: String? = "",
        var adTitle: String = "",
        var adDescription: String = "",
        val adImages: List<String>,
        val adSource: String,
        var adPrice: Int = 0,
        var adOpenMode: String = "",
        var adInteractionType: Int = 0,
        var isVideo: Boolean = false,
        var videoDuration: Int = 0,
        var videoCurrentPosition: Int = 0,
        var appDownloadData: AppDownloadData? = null,
        var needShake: Boolean = false
)
