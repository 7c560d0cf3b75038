/*
 * Holds mutable details of one ad network's part in a request: placement, state, error status,
 * latencies and bid values. Every field has a default, so it can start empty and be filled later.
 */
package com.poly.base

import com.quadatro.ads.InMeAdRequestStatus

data class AdapterInfo(
    var channelName: String? = "",
    var placementId: String? = "",
    var adapterState: String? = null,
    var errorCode: InMeAdRequestStatus? = null,
    var networkLatency: Long? = null,
    var loadLatency: Long? = null,
    var renderLatency: Long? = null,
    var auctionLatency: Long? = null,
    var requestId: String? = "",
    var errorString: String? = null,
    var isHbAd: Boolean = false,
    var price: Int = 0,
    var rs: Double = 0.toDouble(),
    var bidPt: Int = 0,
    var thirdPartyPlacementId: String? = null
)
