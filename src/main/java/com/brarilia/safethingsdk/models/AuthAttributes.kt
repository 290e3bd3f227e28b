/*
 * Carries the token string from JSON, which is left null when the key is absent.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class AuthAttributes(
    @SerializedName("token")
    var token: String?,
) : Attributes()
