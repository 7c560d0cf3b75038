/*
 * Base type for retryable records, holding the last attempt time, retry count, retry interval and
 * creation time, plus IDLE and ACTIVE constants.
 */
package com.poly.base

open class RetryInfo(
    var lastAttemptedTime: Long = 0L,
    var retryCount: Int = 3,
    var retryInterval: Long = 15000L,
    val createdTime: Long = 0L
) {
    companion object RetryInfoCompanion {
        const val IDLE = 0
        const val ACTIVE = 1
    }
}
