/*
 * Top-level firewall update body, with exactly one non-null object under the JSON key "data".
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

data class UpdateFirewallPayload(@SerializedName("data") val data: UpdateFirewallDataObjectModel)
