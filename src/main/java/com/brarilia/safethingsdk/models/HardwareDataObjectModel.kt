/*
 * Wraps one hardware resource as attributes, type and id, each mapped to the matching JSON key.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class HardwareDataObjectModel (
    @SerializedName("attributes")
    var attributes: HardwarePayloadAttributes? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("id")
    var id: String? = null
)
