/*
 * Pairs any Attributes subtype with a type string, and both default to null.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class PayloadDataModel(
        @SerializedName("attributes")
        var attributes: Attributes? = null,

        @SerializedName("type")
        var type: String? = null
)
