/*
 * Holds an error's id, status, code, title and detail, each nullable with a null default, so any
 * may be omitted.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class ErrorModel(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("detail")
    var detail: String? = null
)
