/*
 * Holds a domain's hostname, access time, classification codes and timestamps as an Attributes
 * subtype.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class DomainAttributes (
    @SerializedName("hostname")
    var hostname: String? = null,
    @SerializedName("lastAccessed")
    var lastAccessed: Long? = 0,
    @SerializedName("securityStatus")
    var securityStatus: Int? = 0,
    @SerializedName("securityClassification")
    var securityClassification: Int? = 0,
    @SerializedName("contentTypeClassification")
    var contentTypeClassification: Int? = 0,
    @SerializedName("createdAt")
    var createdAt: Long?,
    @SerializedName("updatedAt")
    var updatedAt: Long?
): Attributes()
