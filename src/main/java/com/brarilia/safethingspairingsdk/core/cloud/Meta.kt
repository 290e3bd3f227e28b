/*
 * Gson model with one optional "include" string, null when absent.
 */
package com.brarilia.safethingspairingsdk.core.cloud

import com.google.gson.annotations.SerializedName

data class Meta(@field:SerializedName("include") var include: String? = null)
