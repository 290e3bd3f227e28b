/*
 * Holds the outcome of a hardware association call and turns it into JSON with Gson under the
 * SerializedName keys; associated and errorMessage may be null.
 */
package com.brarilia.safethings

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class AssociateHardwareSnapshot(
    @field:SerializedName("isSuccess")
    val isSuccess: Boolean,
    @field:SerializedName("hardwareId")
    val hardwareId: String,
    @field:SerializedName("associated")
    val associated: Boolean?,
    @field:SerializedName("errorMessage")
    val errorMessage: String?,
) {
    fun toJson(): String = Gson().toJson(this)
}
