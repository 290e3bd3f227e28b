/*
 * Wraps one action's id, type and attributes; the null defaults let it be built empty and filled
 * in later.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class ActionDataObjectModel(
    @SerializedName("attributes")
    var attributes: ActionPayloadAttributes? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("id")
    var id: String? = null
)
