/*
 * Bundles firewall-update attributes with a type and an id under JSON keys "attributes", "type"
 * and "id". UpdateFirewallPayload nests it under "data".
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class UpdateFirewallDataObjectModel(@SerializedName("attributes") var attributes: UpdateFirewallPayloadAttributes? = null,
                                         @SerializedName("type") var type: String? = null,
                                         @SerializedName("id") var id: String? = null)
