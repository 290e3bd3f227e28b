/*
 * Gson model whose "data" field is a Data typed by the enabled-flag attributes.
 */
package com.brarilia.safethingspairingsdk.models

import com.brarilia.safethingspairingsdk.core.cloud.Data
import com.google.gson.annotations.SerializedName

data class EnableHardwareResponse(
    @SerializedName("data") val data: Data<EnableHardwarePayloadAttributes>
)
