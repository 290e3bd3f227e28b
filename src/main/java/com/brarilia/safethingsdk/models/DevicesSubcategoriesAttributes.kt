/*
 * Holds a device subcategory as an Attributes subtype.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class DevicesSubcategoriesAttributes(
    @SerializedName("deviceSubcategory")
    var deviceSubCategory: String?,
    @SerializedName("deviceCategoryId")
    var deviceCategoryId: Int?,
    @SerializedName("iot")
    var iot: Boolean?
): Attributes()
