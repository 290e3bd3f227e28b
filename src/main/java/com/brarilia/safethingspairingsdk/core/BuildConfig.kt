package com.brarilia.safethingspairingsdk.core

/**
 * Build settings of the SDK. This build targets the test environment.
 */
internal object BuildConfig {
    const val ENVIRONMENT = "test"
}
