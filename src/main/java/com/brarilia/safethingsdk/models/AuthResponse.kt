/*
 * Reads a server response whose JSON "token" field fills the token property.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("token")
    val token: String
)
