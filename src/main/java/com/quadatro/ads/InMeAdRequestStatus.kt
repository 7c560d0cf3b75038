package com.quadatro.ads

/** Why an SDK call failed; each case is its own class, whose simple name is the reported code. */
sealed class InMeAdRequestStatus(val message: String) {
    object UnKnownError : InMeAdRequestStatus("Unknown error")

    object ServerUnreachable : InMeAdRequestStatus("Server unreachable, check the network")

    object ConfigFetchFailed : InMeAdRequestStatus("Failed to fetch the config")

    /** The auction ended with no loaded ad. */
    object AuctionNoFill : InMeAdRequestStatus("No ad filled the auction")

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

        /** No adapter could be built for the placement's networks. */
        class AdapterNotFound : AdapterAdRequestStatus("No adapter found for the placement")

        /** The network answered with an error. */
        class AdapterError(message: String) : AdapterAdRequestStatus(message)

        /** The network had no ad. */
        class NoFill : AdapterAdRequestStatus("The network has no ad")

        class InvalidAdapterConfig(message: String, key: KEYNAMESTATUS) :
            AdapterAdRequestStatus(
                when (key) {
                    KEYNAMESTATUS.CUSTOM_MESSAGE -> message
                    KEYNAMESTATUS.INVALID_KEY -> "Invalid adapter config: $message"
                    KEYNAMESTATUS.INVALID_KEY_FORMAT -> "Invalid adapter config: bad format of $message"
                }
            )

        enum class KEYNAMESTATUS { CUSTOM_MESSAGE, INVALID_KEY, INVALID_KEY_FORMAT }
    }
}
