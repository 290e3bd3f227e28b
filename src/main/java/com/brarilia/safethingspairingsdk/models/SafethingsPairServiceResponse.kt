/*
 * A generic envelope that Gson fills from a service response: an id, a typed data payload and a
 * version.
 */
package com.brarilia.safethingspairingsdk.models

import com.google.gson.annotations.SerializedName

open class SafethingsPairServiceResponse<Content> {
    @SerializedName("_id")
    var _id: String? = null
    @SerializedName("data")
    internal var data: Data<Content>? = null
    @SerializedName("version")
    var version: Int? = null
}
