/*
 * Wraps a PayloadDataModel under a JSON "data" key for Gson.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class AuthPayload(
    @SerializedName("data")
    val data: PayloadDataModel
)
