/*
 * Gson fills this from the Base64-decoded JSON of a successful pairing response, one field per
 * JSON key of the same name.
 */
package com.brarilia.safethingspairingsdk.models

import com.google.gson.annotations.SerializedName

data class PairRequestDecodedContent(@SerializedName("userId") val userId: String,
                                     @SerializedName("hardwareId") val hardwareId: String,
                                     @SerializedName("integratorId") val integratorId: String,
                                     @SerializedName("serialNumber") val serialNumber: String?)
