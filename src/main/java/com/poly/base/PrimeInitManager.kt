/*
 * Singleton that starts and stops the SDK's core services through the AbstractInitManager hooks.
 * initComponents starts crash handling, creates local tables, optionally reads the OAID, starts
 * config fetching, flushes pending reports and initialises the ad event manager, in that order.
 * deinitComponents stops config fetching, report jobs, crash handling and ad event scopes. initSdk
 * runs the inherited primary initialisation, then requests one forced config fetch.
 */
package com.poly.base

import android.content.Context
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.sdk.UserPrivateController
import com.quadatro.utils.Logger
import com.quadatro.utils.OaidBuryHelp
import com.quadatro.utils.Utils

object PrimeInitManager : AbstractInitManager() {
    private val TAG = PrimeInitManager::class.java.simpleName
    var isAdapterInitialized: Boolean = false
    /**
     * Uses the same prefix and suffix as the database name, but joined with a hyphen.
     */
    override fun getVersion(): String =
        "${AppInfo.config.getDatabaseNamePrefix()}-${AppInfo.config.getDatabaseNameSuffix()}"

    override suspend fun initComponents(context: Context?): Boolean {
        Logger.iLog(TAG, "startComponents start.")
        //初始化崩溃管理器
        CrashManager.start()
        //先创建本地表
        AdConfigStore.createTables()
        // The OAID lookup runs only when the stored preference allows it. Any exception is logged
        // and swallowed, so initComponents still returns true.
        try {
            if(Utils.spGetCanUseOaid()) {
                OaidBuryHelp(OaidIdsListener()).initOaid(context)
            }
        }catch (e: Exception){
            Logger.iLog(TAG, "startComponents getting oaid error.")
        }
        ConfigManagerHolder.configManager.startFetch()
        EventReporter.flush()
        AdEventManager.init()

        Logger.iLog(TAG, "startComponents end.")
        return true
    }

    override suspend fun initSdk(context: Context?, userPrivateController: UserPrivateController?): Boolean {
        Logger.iLog(TAG, "initPrimaryComponents start. isAdapterInitialized:$isAdapterInitialized")

        /** Initial components.*/
        val result = initPrimaryComponents(context, userPrivateController)

        if(!result) {
            Logger.iLog(TAG, "initComponent failed.")
            return false
        }

        // isAdapterInitialized limits this forced fetch to the first successful call that has a
        // context, and later calls skip it.
        if(!isAdapterInitialized && context != null) {
            Logger.iLog(TAG, "initPrimaryComponents fetchConfigsFromServer.")
            ConfigManagerHolder.configManager.fetchConfigs(true)
            isAdapterInitialized = true
        }

        primaryInitDone = true

        return primaryInitDone
    }

    override suspend fun deinitComponents()
    {
        ConfigManagerHolder.configManager.stop()
        EventReporter.cancelJobs()
        CrashManager.stop()
        AdEventManager.cancelScopes()
    }

    class OaidIdsListener : OaidBuryHelp.AppIdsUpdater {
        override fun OnIdsAvalid(isSupport: Boolean, oaid: String) {
            Logger.iLog("OaidBuryHelp","out isSupport:$isSupport,,,oaid:$oaid")
            // Only a supported, non-blank OAID is saved to preferences; otherwise the stored value
            // stays unchanged.
            if (isSupport && oaid.isNotBlank()) {
                Utils.spPutOaid(oaid)
            }
        }
    }
}
