package com.brarilia.safethingspairingsdk.models

import com.brarilia.safethingspairingsdk.core.cloud.Attributes
import com.google.gson.annotations.SerializedName

/**
 * Wireless interface data of a hardware device.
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
