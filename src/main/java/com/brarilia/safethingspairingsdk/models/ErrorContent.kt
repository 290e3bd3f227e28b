/*
 * Gson model for an error's id and message, both nullable and mutable.
 */
package com.brarilia.safethingspairingsdk.models

import com.google.gson.annotations.SerializedName

data class ErrorContent(
    @SerializedName("id") var id: String?,
    @SerializedName("message") var message: String?
)
