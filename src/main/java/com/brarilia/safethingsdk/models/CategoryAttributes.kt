/*
 * Describes a category by name, icon and iot flag as Attributes.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class CategoryAttributes(
    @SerializedName("name")
    var name: String? = null,

    @SerializedName("icon")
    var icon: String? = null,

    @SerializedName("iot")
    var iot: Boolean? = false
) : Attributes()
