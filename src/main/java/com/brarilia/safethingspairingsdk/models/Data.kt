/*
 * Generic envelope with nullable type, signature and content, where Content is whatever payload
 * type the caller chooses.
 */
package com.brarilia.safethingspairingsdk.models

import com.google.gson.annotations.SerializedName

internal data class Data<Content>(@SerializedName(value = "type") var type: String?, @SerializedName(value = "content") var content: Content?, @SerializedName(value = "signature") var signature: String?)
