/*
 * Holds a nullable flag that turns a client firewall on or off in an update.
 */
package com.brarilia.safethingsdk.models

data class SafeThingsClientUpdateFirewallPayload(
    var enabled: Boolean?
)
