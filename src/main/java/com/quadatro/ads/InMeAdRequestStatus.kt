package com.quadatro.ads

/** Why an SDK call failed; each case is its own class, whose simple name is the reported code. */
sealed class InMeAdRequestStatus(val message: String) {
    object UnKnownError : InMeAdRequestStatus("Unknown error")

    object ServerUnreachable : InMeAdRequestStatus("Server unreachable, check the network")

    object ConfigFetchFailed : InMeAdRequestStatus("Failed to fetch the config")

    /** Failures of a network's adapter. */
    sealed class AdapterAdRequestStatus(message: String) : InMeAdRequestStatus(message) {
        class AdapterInitializationFailed(message: String, key: KEYNAMESTATUS) :
            AdapterAdRequestStatus(
                when (key) {
                    KEYNAMESTATUS.CUSTOM_MESSAGE -> message
                    KEYNAMESTATUS.INVALID_KEY -> "Adapter init failed: $message"
                    KEYNAMESTATUS.INVALID_KEY_FORMAT -> "Adapter init failed: invalid $message"
                }
            )

        enum class KEYNAMESTATUS { CUSTOM_MESSAGE, INVALID_KEY, INVALID_KEY_FORMAT }
    }
}
