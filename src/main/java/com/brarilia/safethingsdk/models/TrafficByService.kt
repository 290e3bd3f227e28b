/*
 * Holds one service's inbound and outbound traffic, with both amounts defaulting to 0.0 when not
 * given.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class TrafficByService(
    @SerializedName("service")
    var service: String? = null,
    @SerializedName("in")
    var trafficIn: Double? = 0.0,
    @SerializedName("out")
    var trafficOut: Double? = 0.0
)
