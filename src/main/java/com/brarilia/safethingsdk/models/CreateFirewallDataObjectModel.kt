/*
 * Wraps firewall rule attributes with a resource type and id under JSON keys "attributes", "type"
 * and "id".
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class CreateFirewallDataObjectModel(
    @SerializedName("attributes")
    var attributes: CreateFirewallPayloadAttributes? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("id")
    var id: String? = null
)
