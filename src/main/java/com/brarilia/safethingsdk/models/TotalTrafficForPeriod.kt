/*
 * Holds inbound and outbound traffic totals for one labelled period, mapped from JSON keys "in"
 * and "out".
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class TotalTrafficForPeriod(
    @SerializedName("label")
    var label: String?,
    @SerializedName("in")
    var trafficIn: Double?,
    @SerializedName("out")
    var trafficOut: Double?
)
