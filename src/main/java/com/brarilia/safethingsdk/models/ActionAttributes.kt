/*
 * Gson maps an action record's JSON keys onto these fields, and every field is nullable, so a
 * missing key leaves null.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class ActionAttributes(
    @SerializedName("actionType")
    var actionType: String?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("payload")
    var payload: Any?,
    @SerializedName("createdAt")
    var createdAt: Long?,
    @SerializedName("updatedAt")
    var updatedAt: Long?,
) : Attributes()
