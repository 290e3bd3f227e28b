/*
 * Holds one service's inbound and outbound traffic, read from the JSON "in" and "out" keys.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class TotalTrafficByService (
        @SerializedName("service")
        var service: String? = null,

        @SerializedName("in")
        var trafficIn: Double? = 0.0,

        @SerializedName("out")
        var trafficOut: Double? = 0.0
)
