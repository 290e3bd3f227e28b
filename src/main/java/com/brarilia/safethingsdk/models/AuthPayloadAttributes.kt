/*
 * Carries a token as Attributes, and Gson keys it by the property name.
 */
package com.brarilia.safethingsdk.models

data class AuthPayloadAttributes(
    var token: String = ""
) : Attributes()
