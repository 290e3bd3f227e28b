/*
 * Gson model of one error entry. Each field is nullable and defaults to null, so keys missing from
 * the JSON stay null.
 */
package com.brarilia.safethingspairingsdk.core.cloud

import com.google.gson.annotations.SerializedName

data class ErrorModel(@field:SerializedName("id") var id: String? = null,
                      @field:SerializedName("status") var status: Int? = null,
                      @field:SerializedName("code") var code: Int? = null,
                      @field:SerializedName("title") var title: String? = null,
                      @field:SerializedName("detail") var detail: String? = null)
