/*
 * Filters log calls by a process-wide level and sends them to android.util.Log. The level starts
 * at NONE, so log prints nothing until setLogLevel is called.
 */
package com.quadatro.utils

import android.util.Log

class Logger {

    @Retention(
        AnnotationRetention.SOURCE
    )
    /**
     * Levels are ordered NONE < ERROR < DEBUG < INTERNAL, and a message prints only when the
     * configured level is at least the message's own level.
     */
    annotation class InternalLogLevel {
        companion object {
            const val NONE: Byte = 0
            const val ERROR: Byte = 1
            const val DEBUG: Byte = 2
            const val INTERNAL: Byte = 3
        }
    }

    companion object {
        private const val PUBLISHER_FACING_LOGS_TAG = "[InPoly]"
        @InternalLogLevel
        private var sLogLevel: Byte = InternalLogLevel.NONE

        // Intentionally a no-op.
        fun iLog(tag:String, message: String, throwable: Throwable? = null) {
        }

        fun log(@InternalLogLevel level: Byte, tag :String,message: String, throwable: Throwable? = null) {
            // ERROR and DEBUG messages go out under the shared publisher tag, so the caller's tag
            // is not used for them.
            if (level == InternalLogLevel.ERROR) {
                if ((
                        InternalLogLevel.DEBUG.toInt() == sLogLevel.toInt() || InternalLogLevel.ERROR.toInt() == sLogLevel.toInt()) || InternalLogLevel.INTERNAL.toInt() == sLogLevel.toInt()
                ) Log.e(PUBLISHER_FACING_LOGS_TAG, message, throwable)
            } else if (level == InternalLogLevel.DEBUG) {
                if (
                    InternalLogLevel.DEBUG.toInt() == sLogLevel.toInt() || InternalLogLevel.INTERNAL.toInt() == sLogLevel.toInt()
                ) Log.d(PUBLISHER_FACING_LOGS_TAG, message, throwable)
            } else if (level == InternalLogLevel.INTERNAL && InternalLogLevel.INTERNAL.toInt() == sLogLevel.toInt()) {
                // INTERNAL messages keep the caller's tag and are split into pieces when they are
                // over 4000 characters.
                if( message.length > 4000){
                    largeLog(tag,message)
                }else {
                    Log.d(tag, message, throwable)
                }
            }
        }

        fun setLogLevel(@InternalLogLevel logLevel: Byte) {
            sLogLevel = logLevel
        }
        /**
         * Recursively emits 4000-character chunks, so a 9000-character message prints as 4000,
         * 4000 and 1000.
         */
        private fun largeLog( tag:String, content:String) {
                if (content.length > 4000) {
                    Log.d(tag, content.substring(0, 4000))
                    largeLog(tag, content.substring(4000))
                } else {
                    Log.d(tag, content)
                }
            }
    }
}
