/*
 * Gson model of a backend error body, with entries under "errors" and null when the key is absent.
 */
package com.brarilia.safethingspairingsdk.core.cloud

import com.google.gson.annotations.SerializedName

data class BackendErrorResource(@field:SerializedName("errors") var errors: List<ErrorModel>? = null)
