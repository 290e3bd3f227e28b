/*
 * Gson-mapped list of Data<T> entries with optional meta, which can be appended through a
 * configuring builder.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

open class ResourceArray<T : Attributes>(
    @Transient private val clazz: Class<T>,
    @SerializedName("data") var data: MutableList<Data<T>> = arrayListOf(),
    @SerializedName("meta") var meta: Meta? = null

) {
    /**
     * Creates an entry from clazz, applies setup before appending it, and returns that same entry.
     */
    fun data(setup: Data<T>.() -> Unit): Data<T> {
        val item = Data(clazz)
        item.setup()
        data.add(item)
        return item
    }

    override fun toString(): String = data.joinToString()
}
