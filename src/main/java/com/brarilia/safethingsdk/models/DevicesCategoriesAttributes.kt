package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

/**
 * Device category as a free string; null when the payload omits it.
 */
data class DevicesCategoriesAttributes(
    //the category of the device
    @SerializedName("deviceCategory")
    var deviceCategory: String?
) : Attributes()
