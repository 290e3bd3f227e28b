/*
 * Gson-mapped wireless interface readings, where each property binds to the JSON key in its
 * SerializedName and every value except the timestamp is a string.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument construction leaves updatedAt at 0 and the rest
 * null.
 */
data class HardwareWirelessAttributes(
        @SerializedName("interface")
        var interfaceType: String? = null,

        @SerializedName("essid")
        var essid: String? = null,

        @SerializedName("channel")
        var channel: String? = null,

        @SerializedName("txPower")
        var txPower: String? = null,

        @SerializedName("linkQuality")
        var linkQuality: String? = null,

        @SerializedName("signal")
        var signal: String? = null,

        @SerializedName("noise")
        var noise: String? = null,

        @SerializedName("encryption")
        var encryption: String? = null,

        @SerializedName("passwordStrength")
        var passwordStrength: String? = null,

        @SerializedName("updatedAt")
        var updatedAt: Long? = 0
) : Attributes()
