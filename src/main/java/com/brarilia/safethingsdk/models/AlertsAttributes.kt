/*
 * An alert record read from JSON; because payload is typed, Gson builds a nested
 * AlertsPayloadAttributes rather than a generic map.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class AlertsAttributes(
    @SerializedName("alertType")
    var alertType: Int,
    @SerializedName("payload")
    var payload: AlertsPayloadAttributes,
    @SerializedName("createdAt")
    var createdAt: Long?,
    @SerializedName("updatedAt")
    var updatedAt: Long?,
) : Attributes()
