/*
 * Holds a hardware device's reported system and network details as an Attributes subtype. Gson's
 * SerializedName binds each property to a JSON key of the same name. The wireless key holds a
 * nested list of HardwareWirelessAttributes entries.
 */
package com.brarilia.safethingspairingsdk.models

import com.brarilia.safethingspairingsdk.core.cloud.Attributes
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and mutable. By default, enabled is false, cpuCores is 1 and the rest
 * are null. wireless has no default, so each constructor call must pass it, even as null.
 */
data class HardwareAttributes(

        @SerializedName("enabled")
        var enabled: Boolean? = false,

        @SerializedName("sentinelVersion")
        var sentinelVersion: String? = null,

        @SerializedName("os")
        var os: String? = null,

        @SerializedName("kernelVersion")
        var kernelVersion: String? = null,

        @SerializedName("kernelBuildInfo")
        var kernelBuildInfo: String? = null,

        @SerializedName("architecture")
        var architecture: String? = null,

        @SerializedName("ram")
        var ram: String? = null,

        @SerializedName("cpuCores")
        var cpuCores: Int? = 1,

        @SerializedName("cpuModelName")
        var cpuModelName: String? = null,

        @SerializedName("model")
        var model: String? = null,

        @SerializedName("wireless")
        var wireless: List<HardwareWirelessAttributes>?,

        @SerializedName("ip")
        var ip: String? = null,

        @SerializedName("mac")
        var mac: String? = null,

        @SerializedName("customName")
        var customName: String? = null
) : Attributes()
