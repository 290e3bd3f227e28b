/*
 * Integrator id and status under their JSON keys; used as the content type of the create-hardware
 * response's Data.
 */
package com.brarilia.safethingspairingsdk.models

import com.brarilia.safethingspairingsdk.core.cloud.Attributes
import com.google.gson.annotations.SerializedName

internal data class CreateHardwareAttributes(@SerializedName("integratorId") val integratorId: String, @SerializedName("status") val status: String): Attributes()
