/*
 * Public banner entry point. load checks that the SDK is initialized and the unit id is not empty,
 * sets up the BannerAd controller on first use and starts its load with the ad size. show stores
 * the configuration in the settings before asking the controller to show.
 */
package com.quadatro.ads

import android.content.Context
import com.poly.base.AdController
import com.poly.base.AdType
import com.poly.base.BannerAd
import com.poly.base.PrimeInitManager
import com.quadatro.ads.listeners.InMeBannerAdListener
import com.quadatro.utils.Logger

/**
 * banner广告类: load() runs the placement's banner auction, show() puts the winner's view into the
 * configuration's parentView.
 */
class InMeBanner(private val context: Context, private val adUnitId: String, private val adSize: AdSize) {
    private val adInstance = BannerAd()
    internal var adListener: InMeBannerAdListener? = null

    val adPrice: Int
        get() = adInstance.getPrice()

    fun setAdListener(listener: InMeBannerAdListener) {
        adListener = listener
    }

    fun load() {
        if (!PrimeInitManager.isSdkInitialized() || adUnitId.isEmpty()) {
            Logger.iLog("[InPoly]", "Please check the SDK init and the configuration when creating " + AdType.Banner.typeName + " ad.")
            return
        }
        // setup runs only while there are no settings, so repeated loads keep the first unit id
        // and context.
        if (adInstance.getSettings() == null) adInstance.setup(adUnitId, context, this)
        AdController.load(adInstance, adSize)
    }

    fun show(adViewConfiguration: InMeAdViewConfiguration) {
        adInstance.getSettings()?.viewConfiguration = adViewConfiguration
        adInstance.showAd()
    }

    fun destroy() {
        adInstance.destroy()
    }
}
