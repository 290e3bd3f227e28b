/*
 * Pairs a country with its traffic amount, both mapped from JSON keys.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class TotalTrafficByCountry (
        @SerializedName("country")
        var country: String? = null,

        @SerializedName("traffic")
        var traffic: Double? = 0.0
)
