/*
 * Wireless link readings, all kept as strings, with the JSON key interface held in interfaceType
 * because interface is a Kotlin keyword.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys absent from the JSON leave null or 0L.
 */
data class DeviceWirelessAttributes(
    //the wireless interface
    @SerializedName("interface")
    var interfaceType: String? = null,

    @SerializedName("signal")
    var signal: String? = null,

    @SerializedName("noise")
    var noise: String? = null,

    //signal-to-noise ratio
    @SerializedName("snr")
    var snr: String? = null,

    @SerializedName("tx")
    var tx: String? = null,

    @SerializedName("rx")
    var rx: String? = null,

    @SerializedName("updatedAt")
    var updatedAt: Long? = 0L,

    ) : Attributes()
