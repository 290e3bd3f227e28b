/*
 * Holds one user and password pair, read from JSON by Gson.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class DeviceCredential(
    @SerializedName("user")
    var user: String?,
    @SerializedName("password")
    var password: String?
)
