/*
 * Holds nullable device fields, from hostname through vendor, as an Attributes subtype.
 */
package com.brarilia.safethingsdk.models

data class DevicesPayloadAttributes(
    var hostname: String?,
    var deviceCategoryId: Int?,
    var deviceSubcategoryId: Int?,
    var brand: String?,
    var model: String?,
    var vendor: String?
): Attributes()
