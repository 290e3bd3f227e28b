package com.brarilia.safethingsdk.networking

/**
 * Error codes of the calls that carry no backend error.
 */
enum class BackendCallsErrorCodes(val codeValue: Int) {
    UNKNOWN_ERROR(-1)
}
