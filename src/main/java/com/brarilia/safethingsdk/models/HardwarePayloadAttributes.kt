/*
 * Gson-mapped attributes holding a single nullable custom name value.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class HardwarePayloadAttributes(
        @SerializedName("customName")
        var customName: String?
) : Attributes()
