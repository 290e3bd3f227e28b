/*
 * Holds the outcome of a hardware delete call and turns it into JSON with Gson under the
 * SerializedName keys; deleted and errorMessage may be null.
 */
package com.brarilia.safethings

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class DeleteHardwareSnapshot(
    @field:SerializedName("isSuccess")
    val isSuccess: Boolean,
    @field:SerializedName("hardwareId")
    val hardwareId: String,
    @field:SerializedName("deleted")
    val deleted: Boolean?,
    @field:SerializedName("errorMessage")
    val errorMessage: String?,
) {
    fun toJson(): String = Gson().toJson(this)
}
