package com.brarilia.safethingsdk.networking

/**
 * Entity which will produce all network request headers keys.
 */
enum class REQUEST_HEADERS(val value: String) {
    CONTENT_TYPE("Content-Type"),
    CONTENT_TYPE_ACCEPT("Accept"),
    AUTH("Authorization"),
    X_BRARILIA_INTEGRATOR_ID("X-Brarilia-Integrator-Id"),
    X_BRARILIA_PRODUCT_ID("X-Brarilia-Product-Id"),
    X_BRARILIA_HARDWARE_ID("X-Brarilia-Hardware-Id")
}
