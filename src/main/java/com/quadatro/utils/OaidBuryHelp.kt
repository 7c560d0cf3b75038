/*
 * Obtains the OAID through MdidSdkHelper and forwards it to an optional AppIdsUpdater. initOaid
 * registers this object as the SDK listener, and the SDK then calls OnSupport with an IdSupplier
 * whose OAID and support flag are passed on.
 */
package com.quadatro.utils

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.json.KeepFieldsAndConstructors

@KeepFieldsAndConstructors
class OaidBuryHelp(listener:AppIdsUpdater?) : IIdentifierListener {

    var mListener: AppIdsUpdater? = listener
    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier) {
        Logger.iLog(TAG, " oaid OnSupport start: $supplier")
        val oaid = supplier.getOAID()
        Logger.iLog(TAG, " oaid OnSupport oaid : $oaid,,isSupport:$isSupport")

        // With no listener set, the OAID is dropped.
        mListener?.OnIdsAvalid(isSupport,oaid);
    }


    interface AppIdsUpdater {
        fun OnIdsAvalid(isSupport: Boolean, oaid: String)
    }


    fun initOaid(cxt: Context?) {
        ///TODO： 需要toaid的，请初始化这个 oaid sdk提供者 .
        val ret: Int = try {
            MdidSdkHelper.InitSdk(cxt, true, this)
        } catch (e: Exception) {
            Logger.iLog(TAG, "MdidSdkHelper.InitSdk ERROR!")
            // An exception during init is reported to CrashManager and logged as return code -1.
            CrashManager.fireCatchEvent(e)
            -1
        }

        Logger.iLog(TAG, "init oaid return code: $ret")
    }

    companion object {
        val TAG = OaidBuryHelp::class.java.simpleName

    }
}
