/*
 * Maps the create-hardware reply, whose "data" holds the cloud Data wrapper typed with
 * CreateHardwareAttributes.
 */
package com.brarilia.safethingspairingsdk.models

import com.brarilia.safethingspairingsdk.core.cloud.Data
import com.google.gson.annotations.SerializedName

internal data class CreateHardwareResponse(@SerializedName(value = "data") val data: Data<CreateHardwareAttributes>)
