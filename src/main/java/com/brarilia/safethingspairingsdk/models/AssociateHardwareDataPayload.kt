/*
 * JSON "data" object for an associate request; type defaults to "associate", attributes may stay
 * null.
 */
package com.brarilia.safethingspairingsdk.models

import com.google.gson.annotations.SerializedName

internal data class AssociateHardwareDataPayload(@SerializedName("type") val type: String = "associate", @SerializedName("attributes") var attributes: AssociateHardwarePayloadAttributes? = null)
