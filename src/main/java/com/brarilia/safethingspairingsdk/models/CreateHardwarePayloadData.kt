/*
 * Create-hardware "data" object whose type defaults to "hardware" and whose attributes must be
 * given.
 */
package com.brarilia.safethingspairingsdk.models

import com.google.gson.annotations.SerializedName

internal data class CreateHardwarePayloadData(@SerializedName(value = "type") val type: String = "hardware", @SerializedName(value = "attributes") var attributes: CreateHardwarePayloadDataAttributes)
