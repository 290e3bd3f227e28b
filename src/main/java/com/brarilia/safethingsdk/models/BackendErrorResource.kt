/*
 * Parses a JSON "errors" array into ErrorModel items, or null if absent.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class BackendErrorResource(
    @SerializedName("errors")
    var errors: List<ErrorModel>? = null
)
