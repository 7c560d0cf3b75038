package com.poly.base

/**
 * Represents a request for an event, encapsulating retry information and the main network request.
 * This class holds both the event's retry state and the data required to send the event request.
 */
class EventRequest(
    /**
     * The information required for retrying the event in case of failure.
     * This includes information such as the retry count and retry delay.
     */
    val event: RetryInfo,

    /**
     * The main network request for the event. This is the actual request object that contains
     * the necessary data to send the event request to the server.
     */
    var request: EventNetworkRequest,
)
