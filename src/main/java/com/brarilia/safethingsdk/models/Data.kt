/*
 * Gson model of one resource: type, id, relationships and typed attributes.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

/**
 * Gson skips the transient clazz field in JSON.
 */
data class Data<T : Attributes>(
    @Transient private val clazz: Class<T>,

    @SerializedName("relationships")
    var relationships: Relationships? = null,

    @SerializedName("attributes")
    var attributes: T? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("id")
    var id: Any? = null
)
