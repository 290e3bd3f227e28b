/*
 * Nests a CreateFirewallDataObjectModel under a top-level JSON "data" key.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class CreateFirewallPayload(
    @SerializedName("data")
    val data: CreateFirewallDataObjectModel
)
