/*
 * Carries the integrator hardware id, sent as "integratorHardwareId" in a create-hardware request.
 */
package com.brarilia.safethingspairingsdk.models

import com.google.gson.annotations.SerializedName

internal data class CreateHardwarePayloadDataAttributes(@SerializedName(value = "integratorHardwareId") var integratorHardwareId: String)
