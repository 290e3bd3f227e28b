/*
 * One host's traffic row: inbound, outbound and total amounts, plus a tracker flag.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class TotalTrafficByHost(
        @SerializedName("host")
        var host: String?,

        @SerializedName("in")
        var inParameter: Double?,

        @SerializedName("out")
        var outParameter: Double?,

        @SerializedName("total")
        var total: Double?,

        @SerializedName("tracker")
        var tracker: Boolean?
)
