/*
 * Holds the outcome of a hardware enable call and turns it into JSON with Gson under the
 * SerializedName keys; enabled and errorMessage may be null.
 */
package com.brarilia.safethings

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class EnabledHardwareSnapshot(
    @field:SerializedName("isSuccess")
    val isSuccess: Boolean,
    @field:SerializedName("hardwareId")
    val hardwareId: String,
    @field:SerializedName("enabled")
    val enabled: Boolean?,
    @field:SerializedName("errorMessage")
    val errorMessage: String?,
) {
    fun toJson(): String = Gson().toJson(this)
}
