/*
 * Groups the credential pairs listed under one service name in the JSON.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class DeviceDefaultCredential(
    @SerializedName("service")
    var service: String?,
    @SerializedName("credentials")
    var credentials: List<DeviceCredential>?,
)
