/*
 * The top-level body nests one action object under the JSON key "data".
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class ActionPayload(
    @SerializedName("data")
    val data: ActionDataObjectModel
)
