/*
 * Holds one network response: the body bytes, an optional NetworkError and the headers. The body
 * is copied on both set and get, so a caller never shares the stored array. responseText decodes
 * the body as UTF-8 each time it is read.
 */
package com.poly.base

import com.quadatro.common.core.crash.CrashManager
import com.quadatro.core.networks.NetworkError
import java.io.UnsupportedEncodingException

class NetworkResponse {

    private lateinit var _responseText: String

    /**
     * Returns the response body decoded as UTF-8, or an empty string if no body was set.
     */
    val responseText: String
        get() {
            var text = ""
            // Until responseBytes has been set, the text stays empty and _responseText is left
            // uninitialized.
            if (this::mResponseBytes.isInitialized) {
                if (mResponseBytes.isNotEmpty()) {

                    try {
                        text = String(mResponseBytes, Charsets.UTF_8)

                    } catch(e: UnsupportedEncodingException) {
                        CrashManager.fireCatchEvent(e)
                    }

                }
                _responseText = text
            }
            return text
        }

    private lateinit var mResponseBytes: ByteArray
    var responseBytes: ByteArray
        set(responseBytes) {
            // Empty input is stored as a new empty array, and other input as a copy.
            mResponseBytes =
                if (responseBytes.isNotEmpty()) {
                    responseBytes.copyOf()
                } else {
                    ByteArray(0)
                }
        }
        get() = if (!this::mResponseBytes.isInitialized || mResponseBytes.isEmpty()) {
            // An unset or empty body gives a fresh empty array instead of throwing on the
            // uninitialized field.
            ByteArray(0)
        } else {
            mResponseBytes.copyOf()
        }

    var error: NetworkError? = null

    var headers: Map<String, List<String>>? = null

    fun hasError( ): Boolean {
        return ( error != null )
    }

}
