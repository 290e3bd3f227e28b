/*
 * Carries a nullable enabled flag as JSON attributes, so it can be used wherever the Attributes
 * base type is expected.
 */
package com.brarilia.safethingspairingsdk.models

import com.brarilia.safethingspairingsdk.core.cloud.Attributes
import com.google.gson.annotations.SerializedName

data class EnableHardwarePayloadAttributes(
    @SerializedName("enabled") var enabled: Boolean?
) : Attributes()
