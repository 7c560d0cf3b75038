package com.quadatro.core.networks

import org.json.JSONObject

/**
 * One HTTP request: form [params] or a [json] body, sent by ConfigRequest with up to [retryCount]
 * further tries.
 */
open class NetworkRequest(
    val requestType: RequestType,
    val url: String,
    val params: Map<String, String>?,
    val json: JSONObject?,
    val contentType: String,
    val headers: Map<String, String>? = null,
    val retryCount: Int = 0,
    val socketTimeoutMs: Int = 10000,
) {
    enum class RequestType { POST }

    enum class ContentType(val value: String) {
        URL_ENCODED("application/x-www-form-urlencoded"),
    }
}
