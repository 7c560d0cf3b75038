/*
 * Counts the app's started Activities with one lifecycle-callbacks object per registration, and
 * reports a change only when the count leaves zero or returns to it. Registration ties that object
 * to the scope's Job, which removes it again once the job completes.
 */
package com.quadatro.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Tells its listeners when the app comes to the foreground (its first started Activity) or goes to
 * the background (its last one stopped), for as long as the given scope lives.
 */
object ApplicationFocusChangeObserver {

    interface FocusChangedListener {
        fun onFocusChanged(isAppInForeground: Boolean)
    }

    fun registerAndAddFocusChangeListener(scope: CoroutineScope, context: Context, listener: FocusChangedListener) {
        // A context whose application context is not an Application is ignored: nothing registers,
        // and the listener is never called.
        val app = context.applicationContext as? Application ?: return
        val callbacks = StartedCounter(listener)
        app.registerActivityLifecycleCallbacks(callbacks)
        // With no Job in the scope's context, the safe call skips, and the callbacks stay
        // registered for the app's life.
        scope.coroutineContext[Job]?.invokeOnCompletion { app.unregisterActivityLifecycleCallbacks(callbacks) }
    }

    private class StartedCounter(private val listener: FocusChangedListener) : Application.ActivityLifecycleCallbacks {
        private var started = 0

        override fun onActivityStarted(activity: Activity) {
            // The post-increment compares the old count: 0→1 reports foreground, and 1→2 reports
            // nothing.
            if (started++ == 0) listener.onFocusChanged(true)
        }

        override fun onActivityStopped(activity: Activity) {
            // The guard keeps the count from going negative: if registration happens while one
            // Activity is already started, that Activity's stop arrives at 0 and is ignored.
            if (started > 0 && --started == 0) listener.onFocusChanged(false)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
