package com.poly.base

import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.Logger

class CrashHandler(private val defaultHandler: Thread.UncaughtExceptionHandler) :
    Thread.UncaughtExceptionHandler {
    companion object CrashHandlerCompanion {
        private val TAG: String = CrashHandler::class.java.simpleName
        private val packagePrefixes = listOf("com.quadatro.", "com.poly.base.")
    }

    // A crash is ours when any frame of its stack trace belongs to one of the SDK's packages
    private fun isSdkCrash(exception: Throwable): Boolean {
        return exception.stackTrace.any { frame ->
            // Scans only the outermost throwable's frames, not its causes. A contains match means
            // a prefix can appear anywhere in the class name.
            packagePrefixes.any { frame.className.contains(it) }
        }
    }

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        if (isSdkCrash(exception)) {
            Logger.iLog(TAG, "Crash due to acmeads, will report it")
            try {
                CrashManager.fireCrashEvent(thread, exception)
            } catch (e: Exception) {
                // If reporting throws, the original crash is still recorded through the catch
                // path.
                CrashManager.fireCatchEvent(exception)
                Logger.iLog(TAG, "Error in submitting event : (${e.message})")
            }
        }
        // Runs for every crash, SDK or not, so the app's normal crash handling still happens.
        defaultHandler.uncaughtException(thread, exception)
    }
}
