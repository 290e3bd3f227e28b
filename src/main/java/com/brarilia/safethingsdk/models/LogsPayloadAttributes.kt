/*
 * Gson-mapped payload nested in a log entry, carrying an id and action type.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class LogsPayloadAttributes(
        @SerializedName("id")
        var id: String?,

        @SerializedName("actionType")
        var actionType: String?
) : Attributes()
