package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

/**
 * One device object: attributes, type and id, each null unless present in the JSON.
 */
data class DevicesDataObjectModel(
    //the attributes of the object
    @SerializedName("attributes")
    var attributes: DevicesPayloadAttributes? = null,

    //the model type of the object
    @SerializedName("type")
    var type: String? = null,

    //the model id of the object
    @SerializedName("id")
    var id: String? = null
)
