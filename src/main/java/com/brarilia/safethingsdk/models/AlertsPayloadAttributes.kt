/*
 * The details of one alert, mapped by Gson from JSON keys of the same names; acknowledged is the
 * only field not declared nullable.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class AlertsPayloadAttributes(
    @SerializedName("deviceId")
    var deviceId: String?,
    @SerializedName("destIp")
    var destIp: String?,
    @SerializedName("protocol")
    var protocol: Int?,
    @SerializedName("attackType")
    var attackType: String?,
    @SerializedName("ruleEnforced")
    var ruleEnforced: Boolean?,
    @SerializedName("acknowledged")
    var acknowledged: Boolean,
    @SerializedName("port")
    var port: Int?
) : Attributes()
