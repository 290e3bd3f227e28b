/*
 * Generic Gson container for data and meta that keeps the attribute class for building typed Data.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

/**
 * clazz is transient, so Gson leaves it out of the JSON.
 */
open class Resource<T : Attributes> constructor(@Transient private val clazz: Class<T>,
                                                @SerializedName("data") var data: Data<T>? = null,
                                                @SerializedName("meta") var meta: Meta? = null) {

    /**
     * Creates a new Data from clazz, runs setup on it, then replaces any existing data and returns
     * it.
     */
    fun data(setup : Data<T>.() -> Unit) : Data<T> {
        val data = Data<T>(clazz)
        data.setup()
        this.data = data
        return data
    }

    override fun toString(): String {
        // Gives an empty string when data is null, and meta is never included.
        return data?.toString() ?: ""
    }

}
