/*
 * Wraps a create-hardware data object under the top-level JSON key "data".
 */
package com.brarilia.safethingspairingsdk.models

import com.google.gson.annotations.SerializedName

internal data class CreateHardwarePayload(@SerializedName("data") val data: CreateHardwarePayloadData)
