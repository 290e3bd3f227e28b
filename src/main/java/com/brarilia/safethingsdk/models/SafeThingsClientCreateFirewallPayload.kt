/*
 * Firewall rule request where every field defaults to null except days, which callers must supply;
 * protocols, ports and destination ports are integer lists.
 */
package com.brarilia.safethingsdk.models

data class SafeThingsClientCreateFirewallPayload(
    var ruleName: String? = null,
    var deviceId: String? = null,
    var alertId: String? = null,
    var protocols: List<Int>? = null,
    var ports: List<Int>? = null,
    var destinationIp: String? = null,
    var destinationPorts: List<Int>? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var days: List<String>,
    var enabled: Boolean? = null
)
