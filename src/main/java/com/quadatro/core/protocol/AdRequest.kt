package com.quadatro.core.protocol

import android.os.SystemClock
import com.quadatro.ads.AdSize
import java.util.UUID

/** One load of a placement: its SDK side (the ad unit), the ad size and the request's own id. */
class AdRequest(val sdk: Sdk, val adSize: AdSize?, val requestId: String = UUID.randomUUID().toString()) {
    /** When the request was made (elapsed realtime). */
    val startTime: Long = SystemClock.elapsedRealtime()

    class Sdk(val adUnitId: String)
}
