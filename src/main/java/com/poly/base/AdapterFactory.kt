/*
 * Creates ad network adapters by reflection, building a class name from the network name in the
 * config plus a suffix for the ad format. Each create method formats the name and passes it to
 * instantiateAdapter, which loads the class and calls its no-argument constructor. Every failure
 * there is logged, reported to CrashManager and turned into null. The caller also gets null when
 * the class exists but is not the expected adapter type, since the result is cast with as?.
 */
package com.poly.base

import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.sdk.adapters.AdapterAdConfiguration
import com.quadatro.sdk.adapters.InMeBaseBannerAdapter
import com.quadatro.sdk.adapters.InMeBaseInFeedAdapter
import com.quadatro.sdk.adapters.InMeBaseInterstitialAdapter
import com.quadatro.sdk.adapters.InMeBaseNativeAdapter
import com.quadatro.sdk.adapters.InMeBaseRewardedAdapter
import com.quadatro.sdk.adapters.InMeBaseSDKAdapter
import com.quadatro.sdk.adapters.InMeBaseSplashAdapter
import com.quadatro.utils.Logger

object AdapterFactory {
    private val TAG = AdapterFactory::class.java.simpleName
    private const val ADAPTER_PACKAGE = "com.quadatro.ads.adapters"

    @JvmStatic
    fun createSdkAdapter(config: InitSdkBean): InMeBaseSDKAdapter? {
        // Example: channelName "Foo" loads com.quadatro.ads.adapters.FooSDKAdapter.
        return instantiateAdapter("$ADAPTER_PACKAGE.${config.channelName}SDKAdapter") as? InMeBaseSDKAdapter
    }

    @JvmStatic
    fun createInFeedAdapter(config: AdapterAdConfiguration): InMeBaseInFeedAdapter? {
        // With a null adInfo, the template yields "null", as in
        // com.quadatro.ads.adapters.nullInFeedAdapter, which fails to load and returns null.
        val className = "$ADAPTER_PACKAGE.${config.adInfo?.tripartitePlatformName}InFeedAdapter"
        return instantiateAdapter(className) as? InMeBaseInFeedAdapter
    }

    @JvmStatic
    fun createInterstitialAdapter(config: AdapterAdConfiguration): InMeBaseInterstitialAdapter? {
        val className = "$ADAPTER_PACKAGE.${config.adInfo?.tripartitePlatformName}InterstitialAdapter"
        return instantiateAdapter(className) as? InMeBaseInterstitialAdapter
    }

    @JvmStatic
    fun createRewardedAdapter(config: AdapterAdConfiguration): InMeBaseRewardedAdapter? {
        val className = "$ADAPTER_PACKAGE.${config.adInfo?.tripartitePlatformName}RewardedAdapter"
        return instantiateAdapter(className) as? InMeBaseRewardedAdapter
    }

    @JvmStatic
    fun createSplashAdapter(config: AdapterAdConfiguration): InMeBaseSplashAdapter? {
        val className = "$ADAPTER_PACKAGE.${config.adInfo?.tripartitePlatformName}SplashAdapter"
        return instantiateAdapter(className) as? InMeBaseSplashAdapter
    }

    @JvmStatic
    fun createBannerAdapter(config: AdapterAdConfiguration): InMeBaseBannerAdapter? {
        val className = "$ADAPTER_PACKAGE.${config.adInfo?.tripartitePlatformName}BannerAdapter"
        return instantiateAdapter(className) as? InMeBaseBannerAdapter
    }

    @JvmStatic
    fun createNativeAdapter(config: AdapterAdConfiguration, adType: AdType): InMeBaseNativeAdapter? {
        // Native adapters put an "N" before the format: platform "Foo" with AdType.Banner loads
        // FooNBannerAdapter.
        val className = "$ADAPTER_PACKAGE.${config.adInfo?.tripartitePlatformName}" + when (adType) {
            AdType.Interstitial -> {
                "NInterstitialAdapter"
            }

            AdType.Banner -> {
                "NBannerAdapter"
            }

            AdType.Splash -> {
                "NSplashAdapter"
            }

            AdType.InFeed -> {
                "NInFeedAdapter"
            }
            AdType.RewardedVideo -> {
                "NRewardedAdapter"
            }
            else -> Logger.iLog(TAG, "Exception occurred while finding adType $adType")
        }
        return instantiateAdapter(className) as? InMeBaseNativeAdapter
    }

    private fun instantiateAdapter(className: String): Any? {
        // getDeclaredConstructor finds a no-argument constructor of any visibility. If that
        // constructor is not accessible, newInstance throws and the generic catch returns null.
        return try {
            val clazz = Class.forName(className)
            clazz.getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Logger.iLog(TAG, "Exception occurred while finding class $className", e)
            CrashManager.fireCatchEvent(e)
            null
        } catch (e: NoSuchMethodException) {
            Logger.iLog(TAG, "Exception occurred while calling method on class $className", e)
            CrashManager.fireCatchEvent(e)
            null
        } catch (e: Exception) {
            Logger.iLog(TAG, "Exception occurred while getSDKBaseAdapter", e)
            CrashManager.fireCatchEvent(e)
            null
        }
    }
}
