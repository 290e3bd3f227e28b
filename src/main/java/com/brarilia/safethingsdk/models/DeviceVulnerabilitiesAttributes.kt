package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

/**
 * Both lists are nullable, so a missing key gives null, not empty.
 */
data class DeviceVulnerabilitiesAttributes(
    //the opened ports of the device
    @SerializedName("openedPorts")
    var openedPorts: List<Int>?,

    //the default credentials of the device
    @SerializedName("defaultCredentials")
    val defaultCredentials: List<DeviceDefaultCredential>?
)
