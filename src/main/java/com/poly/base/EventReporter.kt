package com.poly.base

import android.os.SystemClock
import android.text.TextUtils
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.utils.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Event reporter for handling both sending events and managing the retry mechanism for failed event requests.
 */
object EventReporter {

    /** Tag used for logging within the reporter, the class name. */
    private var tag = EventReporter::class.java.simpleName
    /** Each queued request goes with the listener it was reported with, so whichever pass sends it tells its owner. */
    private var eventQueue: Queue<Pair<EventRequest, ((EventRequest?, Boolean) -> Unit)?>> = ConcurrentLinkedQueue()
    private var isRetryRunning: AtomicBoolean = AtomicBoolean(false)

    /**
     * Two scopes, so cancelJobs can cancel the children of both; cancelChildren leaves each
     * scope's Job active, so later launches still run.
     */
    private val sendScope = CoroutineScope(Dispatchers.IO + Job())

    private val retryScope = CoroutineScope(Dispatchers.IO + Job())


    fun flush() {
        // The flag always ends up true; a retry pass over the queue is scheduled only if it was false
        // (the first flush, or the first after cancelJobs).
        val priorIsRetryRunning = isRetryRunning.getAndSet(true)
        if (!priorIsRetryRunning) {
            scheduleRetry(null, null)
        }
    }

    private fun scheduleRetry(
        eventRequest: EventRequest?,
        listener: ((eventRequest: EventRequest?, result: Boolean) -> Unit)?,
    ) {
        // Each call launches its own pass over the shared queue, so several passes may poll it at
        // once. A poll can then return null after isNotEmpty, which is why null is skipped.
        retryScope.launch {
            eventRequest?.let { eventQueue.add(it to listener) }
            while (eventQueue.isNotEmpty()) {
                val (queuedRequest, owner) = eventQueue.poll() ?: continue
                // Requests with no retries left are dropped. Their own listener gets false with the
                // dropped request.
                if (queuedRequest.event.retryCount <= 0) {
                    queuedRequest.event.retryCount = 0
                    owner?.invoke(queuedRequest, false)
                    continue
                }

                // lastAttemptedTime is taken from SystemClock.elapsedRealtime()
                val delayMillis = queuedRequest.event.lastAttemptedTime + queuedRequest.event.retryInterval -
                        SystemClock.elapsedRealtime()
                // delay takes milliseconds, so both timestamps and the interval are in
                // milliseconds. Example: last attempt 10000, interval 5000, now 12000 gives a 3000
                // ms wait. A zero or negative value does not wait.
                if (delayMillis < queuedRequest.event.retryInterval) {
                    delay(delayMillis)
                }

                // Perform a retry attempt for the event.
                // Stamped before sending, so the next wait counts from the start of this attempt.
                queuedRequest.event.lastAttemptedTime = SystemClock.elapsedRealtime()

                Logger.iLog(
                    tag,
                    "Retry Attempt Remaining - ${queuedRequest.event.retryCount}", // Log remaining attempts
                )
                val configRequest = ConfigRequest(queuedRequest.request)
                try {
                    val networkResponse = configRequest.execute()
                    if (!networkResponse.hasError()) {
                        owner?.invoke(queuedRequest, true)
                    } else {
                        // A failed or throwing attempt costs one retry and goes back to the tail.
                        // The loop ends only when the queue is empty.
                        queuedRequest.event.retryCount = queuedRequest.event.retryCount - 1
                        eventQueue.add(queuedRequest to owner)
                    }
                } catch (e: Exception) {
                    queuedRequest.event.retryCount = queuedRequest.event.retryCount - 1
                    eventQueue.add(queuedRequest to owner)
                    Logger.iLog(
                        tag,
                        "Retry got exception. ${e.message}",
                    )
                }
            }
        }
    }

    /**
     * Returns once the send is launched; the outcome reaches the caller only through the listener.
     */
    suspend fun reportEvent(
        eventRequest: EventRequest,
        listener: ((eventRequest: EventRequest?, result: Boolean) -> Unit)?,
    ) {
        sendScope.launch {
            eventRequest.event.lastAttemptedTime = SystemClock.elapsedRealtime()

            val configRequest = ConfigRequest(eventRequest.request)
            try {
                val networkResponse = configRequest.execute()

                val result = networkResponse.responseText
                Logger.iLog(tag, "Event response - $result")
                var optCode = -1
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // optInt returns 0 when "code" is absent, so such a body counts as
                        // success. -1 remains only for an empty or unparsable body.
                        optCode = JSONObject(result).optInt("code")
                    } catch (e: Exception) {
                        Logger.iLog(tag, "optCode error! ")
                        CrashManager.fireCatchEvent(e)
                    }
                }
                if (!networkResponse.hasError() && optCode == 0) {
                    Logger.iLog(tag, "Event Reporting success. cool!")
                    listener?.invoke(eventRequest, true)
                } else {
                    Logger.iLog(tag, "Event Reporting failed. Retry will be attempted")
                    scheduleRetry(eventRequest, listener)
                }
            } catch (e: Exception) {
                // A send that throws is retried as a failed one is; one cancelled by cancelJobs is not.
                Logger.iLog(tag, "reportEvent got error. ${e.message}")
                if (e !is CancellationException) scheduleRetry(eventRequest, listener)
            }
        }
    }

    fun cancelJobs() {
        // Clears the flag; the running jobs are cancelled only if it was set.
        val priorIsRetryRunning = isRetryRunning.getAndSet(false)
        if (priorIsRetryRunning) {
            sendScope.coroutineContext.cancelChildren()
            retryScope.coroutineContext.cancelChildren()
        }
    }
}
