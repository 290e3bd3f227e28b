/*
 * Groups traffic breakdowns by protocol, service, host, country and period into one Attributes
 * subtype, with each list read from the JSON key of the same name.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class TrafficAttributes(
    @SerializedName("totalTrafficByProtocol")
    var totalTrafficByProtocol: List<TotalTrafficByProtocol>? = null,
    @SerializedName("totalTrafficByService")
    var totalTrafficByService: List<TotalTrafficByService>? = null,
    @SerializedName("totalTrafficByHost")
    var totalTrafficByHost: List<TotalTrafficByHost>? = null,
    @SerializedName("totalTrafficByCountry")
    var totalTrafficByCountry: List<TotalTrafficByCountry>? = null,
    @SerializedName("totalTrafficForPeriod")
    var totalTrafficForPeriod: List<TotalTrafficForPeriod>? = null
) : Attributes()
