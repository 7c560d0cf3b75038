/*
 * Runs a NetworkRequest over HttpURLConnection on the IO dispatcher. execute repeats send until an
 * attempt's response reports no error. send sets up the connection from the request's method,
 * timeout, content type and headers, then writes the body. It collects the headers, the bytes and
 * any error into a fresh NetworkResponse.
 */
package com.poly.base

import com.quadatro.core.networks.NetworkError
import com.quadatro.core.networks.NetworkRequest
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends a [NetworkRequest] over HTTP and gives the answer as a [NetworkResponse]. */
class ConfigRequest(private val request: NetworkRequest) {

    suspend fun execute(): NetworkResponse = withContext(Dispatchers.IO) {
        var response = NetworkResponse()
        // The range is inclusive, so retryCount 2 allows up to three attempts; the last response
        // is returned even if it still has an error.
        for (attempt in 0..request.retryCount) {
            response = send()
            if (!response.hasError()) break
        }
        response
    }

    private fun send(): NetworkResponse {
        val response = NetworkResponse()
        var connection: HttpURLConnection? = null
        try {
            connection = URL(request.url).openConnection() as HttpURLConnection
            connection.requestMethod = request.requestType.name
            connection.connectTimeout = request.socketTimeoutMs
            connection.readTimeout = request.socketTimeoutMs
            connection.setRequestProperty("Content-Type", request.contentType)
            request.headers?.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            // A JSON body is used when present; otherwise params are form-encoded, e.g. {a=1, b=x
            // y} becomes "a=1&b=x+y", and no params give an empty body.
            val body = request.json?.toString()
                ?: request.params.orEmpty().entries.joinToString("&") {
                    URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
                }
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            // headerFields lists the status line under a null key, which is dropped here.
            response.headers = connection.headerFields.filterKeys { it != null }
            // Answers outside 2xx are read from errorStream, which may be null; the body is then
            // empty.
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            response.responseBytes = stream?.use { it.readBytes() } ?: ByteArray(0)
            if (code !in 200..299) {
                response.error = NetworkError(code, connection.responseMessage)
            }
        } catch (e: IOException) {
            // I/O failures get code 0, which keeps them apart from HTTP statuses.
            response.error = NetworkError(0, e.message)
        } finally {
            connection?.disconnect()
        }
        return response
    }
}
