/*
 * Gson-mapped meta block with one optional include string, null by default.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class Meta(
        @SerializedName("include")
        var include: String? = null
)
