package com.quadatro.sdk

/** Told the outcome of an init: null on success, else an Error with the status message. */
fun interface InMeSdkInitialListener {
    fun onComplete(error: Error?)
}
