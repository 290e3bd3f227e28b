/*
 * Carries the nullable activation code, serialized as "activationCode", as an Attributes subtype
 * for associate payloads.
 */
package com.brarilia.safethingspairingsdk.models

import com.brarilia.safethingspairingsdk.core.cloud.Attributes
import com.google.gson.annotations.SerializedName

internal data class AssociateHardwarePayloadAttributes(@SerializedName(value = "activationCode") var activationCode: String?): Attributes()
