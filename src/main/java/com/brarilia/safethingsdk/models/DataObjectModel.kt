/*
 * Gson model of one resource with untyped base Attributes, an optional type and id.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class DataObjectModel(
    @SerializedName("attributes")
    var attributes: Attributes? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("id")
    var id: Any? = null
)
