package com.poly.base

import android.os.Looper
import com.quadatro.sdk.InMeSdkConfiguration
import com.quadatro.sdk.UserPrivateController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK is a JVM-wide object that Robolectric keeps between tests: these start it afresh. */
object SdkTestSupport {
    fun reset() {
        PrimeInitManager.initialized = false
        PrimeInitManager.primaryInitDone = false
        PrimeInitManager.isAdapterInitialized = false
        runBlocking { ConfigManagerHolder.configManager.stop() }
        AdConfigStore.close() // its database may still be open in an earlier test's Application
    }

    /** Runs initialize afresh and returns what its listener got ("ok" for success). */
    fun initialize(appId: String?, controller: UserPrivateController?): String {
        reset()
        var result: String? = null
        PrimeInitManager.initialize(
            InMeSdkConfiguration(RuntimeEnvironment.getApplication(), appId, controller)
        ) { error -> result = error?.message ?: "ok" }
        waitFor("the init listener") { result != null }
        return result!!
    }

    /** Waits (up to 15 s) for [done], running the main looper meanwhile. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(done).getOrDefault(false)) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }
}
