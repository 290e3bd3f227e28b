/*
 * Holds a firewall rule's fields as Attributes, and Gson keys each one by its property name.
 */
package com.brarilia.safethingsdk.models

data class CreateFirewallPayloadAttributes(
    var ruleName: String?,
    var deviceId: String?,
    var protocols: List<Int>?,
    var ports: List<Int>?,
    var destinationIp: String?,
    var destinationPorts: List<Int>?,
    var startTime: String?,
    var endTime: String?,
    var days: List<String>
) : Attributes()
