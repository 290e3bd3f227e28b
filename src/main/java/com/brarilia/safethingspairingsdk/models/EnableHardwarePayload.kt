/*
 * Wraps an EnableHardwareDataPayload under the JSON key "data".
 */
package com.brarilia.safethingspairingsdk.models

import com.google.gson.annotations.SerializedName

data class EnableHardwarePayload(
    @SerializedName("data") val data: EnableHardwareDataPayload
)
