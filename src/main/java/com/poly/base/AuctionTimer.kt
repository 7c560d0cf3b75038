/*
 * Keeps one coroutine job per name on the main dispatcher; start cancels any earlier job of that
 * name, and stop cancels them all. A job removes its own entry before calling onTimeout, so the
 * callback can start the same name again.
 */
package com.poly.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Named one-shot timers on the main thread; starting a name again restarts it. */
class AuctionTimer {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val timers = HashMap<String, Job>()

    fun start(name: String, timeoutMs: Long, onTimeout: suspend () -> Unit) {
        cancel(name)
        timers[name] = scope.launch {
            delay(timeoutMs)
            timers.remove(name)
            onTimeout()
        }
    }

    fun cancel(name: String) {
        timers.remove(name)?.cancel()
    }

    fun stop() {
        timers.values.forEach { it.cancel() }
        timers.clear()
    }
}
