/*
 * Holds settings for one ad unit. Only adUnit is a constructor property, so equals, hashCode and
 * copy ignore the size, view and container fields.
 */
package com.poly.base

import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdViewConfiguration

data class PubSettings(var adUnit: String) {
    var adSize: AdSize? = null
    var viewConfiguration: InMeAdViewConfiguration? = null
    var container: ViewGroup? = null
    var views: List<View>? = null
    var clickableViews: List<View>? = null
}
