/*
 * Top-level envelope that wraps one device object under the JSON key data.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class DevicesPayload(
    @SerializedName("data")
    val data: DevicesDataObjectModel
)
