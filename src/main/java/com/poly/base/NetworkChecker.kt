/*
 * Reports whether the active network is connected; a missing ConnectivityManager or no active
 * network both give false.
 */
package com.poly.base

import android.content.Context
import android.net.ConnectivityManager

object NetworkChecker {
    val checker: NetworkChecker
        get() = this

    @Suppress("DEPRECATION")
    fun isAvailable(ctx: Context): Boolean {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}
