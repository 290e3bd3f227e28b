/*
 * Gson model of one resource. clazz is @Transient, so Gson neither writes nor reads it. id is
 * typed Any so it takes whatever JSON value the backend sends.
 */
package com.brarilia.safethingspairingsdk.core.cloud

import com.google.gson.annotations.SerializedName

data class Data<T : Attributes>(@Transient private val clazz: Class<T>,
                                @field:SerializedName("relationships") var relationships: Relationships? = null,
                                @field:SerializedName("attributes") var attributes: T? = null,
                                @field:SerializedName("type") var type: String? = null,
                                @field:SerializedName("id") var id: Any? = null) {
}
