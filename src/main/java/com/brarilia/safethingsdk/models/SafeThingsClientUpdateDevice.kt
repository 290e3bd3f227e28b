/*
 * Device update request; every field defaults to null, so callers can set any subset.
 */
package com.brarilia.safethingsdk.models

data class SafeThingsClientUpdateDevice(
    var model: String? = null,
    var brand: String? = null,
    var hostName: String? = null,
    var vendor: String? = null,
    var deviceCategoryId: Int? = null,
    var deviceSubcategoryId: Int? = null
)
