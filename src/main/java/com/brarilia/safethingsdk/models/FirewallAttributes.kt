/*
 * Models a firewall rule's attributes as a Gson-mapped subtype of Attributes. Each of the eighteen
 * properties is a nullable var whose serialized key equals its own name, so a key missing from the
 * JSON simply leaves that property null.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals and hashCode use all eighteen mutable properties, so changing one after
 * storing the object in a hash-based collection makes it unfindable. The copy function is shallow
 * and shares the same protocols, ports, destinationPorts and days lists.
 */
data class FirewallAttributes(
        @SerializedName("ruleName")
        var ruleName: String?,

        @SerializedName("deviceId")
        var deviceId: String?,

        @SerializedName("alertId")
        var alertId: String?,

        @SerializedName("reasonId")
        var reasonId: Int?,

        @SerializedName("sourceId")
        var sourceId: String?,

        @SerializedName("domain")
        var domain: String?,

        @SerializedName("protocols")
        var protocols: List<Int>?,

        @SerializedName("ports")
        var ports: List<Int>?,

        @SerializedName("destinationIp")
        var destinationIp: String?,

        @SerializedName("destinationPorts")
        var destinationPorts: List<Int>?,

        @SerializedName("startTime")
        var startTime: String?,

        @SerializedName("endTime")
        var endTime: String?,

        @SerializedName("days")
        var days: List<String>?,

        @SerializedName("enabled")
        var enabled: Boolean?,

        @SerializedName("confirmed")
        var confirmed: Boolean?,

        @SerializedName("errorCode")
        var errorCode: Int?,

        @SerializedName("createdAt")
        var createdAt: Long?,

        @SerializedName("updatedAt")
        var updatedAt: Long?
) : Attributes()
