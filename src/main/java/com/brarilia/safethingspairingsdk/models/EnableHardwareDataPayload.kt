/*
 * Gson model for the data object of a hardware request, with type defaulting to "hardware" and
 * attributes starting as null.
 */
package com.brarilia.safethingspairingsdk.models

import com.google.gson.annotations.SerializedName

data class EnableHardwareDataPayload(
    @SerializedName("type") val type: String = "hardware",
    @SerializedName("attributes") var attributes: EnableHardwarePayloadAttributes? = null
)
