/*
 * Wraps an associate data object under the top-level JSON key "data".
 */
package com.brarilia.safethingspairingsdk.models

import com.google.gson.annotations.SerializedName

internal data class AssociateHardwarePayload(@SerializedName("data") val data: AssociateHardwareDataPayload)
