package com.brarilia.safethingsdk.networking

/**
 * Entity which will produce all network request headers values.
 */
enum class REQUEST_HEADERS_VALUES(val value: String) {
    CONTENT_TYPE_JSON("application/json"),
    /**
     * The trailing space is required, because the token is appended directly after it.
     */
    AUTH("Bearer ")
}
