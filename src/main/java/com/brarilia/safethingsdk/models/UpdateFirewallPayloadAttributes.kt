/*
 * Carries the nullable enabled flag for a firewall update as an Attributes subtype.
 */
package com.brarilia.safethingsdk.models

data class UpdateFirewallPayloadAttributes(var enabled: Boolean?) : Attributes()
