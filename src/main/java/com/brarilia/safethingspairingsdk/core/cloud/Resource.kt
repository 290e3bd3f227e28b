/*
 * Holds a serialized data and meta pair; Gson skips the transient class token, which lets the data
 * builder create, configure and store a typed Data.
 */
package com.brarilia.safethingspairingsdk.core.cloud

import com.google.gson.annotations.SerializedName

open class Resource<T : Attributes>(
    @Transient private val clazz: Class<T>,
    @SerializedName("data")
    var data: Data<T>? = null,
    @SerializedName("meta")
    var meta: Meta? = null
) {
    override fun toString(): String {
        return data?.toString() ?: ""
    }

    //DSL
    fun data(setup: Data<T>.() -> Unit): Data<T> {
        val data = Data(clazz = clazz)
        data.setup()
        this.data = data
        return data
    }
}
