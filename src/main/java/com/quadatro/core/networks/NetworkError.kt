package com.quadatro.core.networks

/** Why a request failed: an HTTP status (0 when no answer came) and a message. */
class NetworkError(val statusCode: Int, val message: String?)
