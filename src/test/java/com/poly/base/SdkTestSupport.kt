package com.poly.base

import com.quadatro.sdk.InMeSdkConfiguration
import com.quadatro.sdk.UserPrivateController
import com.video.lizhi.MainLooper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/** The SDK is a JVM-wide object that Robolectric keeps between tests: these start it afresh. */
object SdkTestSupport {
    fun reset() {
        awaitEventWork()
        PrimeInitManager.initialized = false
        PrimeInitManager.primaryInitDone = false
        PrimeInitManager.isAdapterInitialized = false
        runBlocking { ConfigManagerHolder.configManager.stop() }
        AdConfigStore.close() // its database may still be open in an earlier test's Application
    }

    /**
     * Waits (up to 15 s) until the event work that an earlier test left running (a tracked event's
     * delayed report, its send and retries) is done: started afresh, the SDK stores into the new
     * Application's database, whose ad_event table doesn't exist until init has made it.
     */
    private fun awaitEventWork() {
        val jobs = listOf(AdEventManager::class.java to "reportScope", EventReporter::class.java to "sendScope",
            EventReporter::class.java to "retryScope").map { (owner, name) ->
            (owner.getDeclaredField(name).apply { isAccessible = true }.get(null) as CoroutineScope).coroutineContext[Job]!!
        }
        val end = System.currentTimeMillis() + 15000
        while (jobs.any { it.children.any() } && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    /** Runs initialize afresh and returns what its listener got ("ok" for success). */
    fun initialize(appId: String?, controller: UserPrivateController?): String {
        reset()
        var result: String? = null
        PrimeInitManager.initialize(
            InMeSdkConfiguration(RuntimeEnvironment.getApplication(), appId, controller)
        ) { error -> result = error?.message ?: "ok" }
        MainLooper.await { result != null }
        return result!!
    }
}
