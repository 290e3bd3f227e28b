/*
 * Top-level envelope holding one required HardwareDataObjectModel under the JSON key "data".
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class HardwarePayload (
    @SerializedName("data")
    val data: HardwareDataObjectModel
)
