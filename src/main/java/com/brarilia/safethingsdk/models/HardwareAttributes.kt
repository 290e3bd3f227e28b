/*
 * Holds one hardware device's attributes as a Gson-mappable data class. Each property is tied by
 * @SerializedName to a JSON key of the same spelling, so renaming a Kotlin property leaves the
 * wire format unchanged.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers must pass integratorHardwareId, wireless, createdAt, updatedAt, lastSeen and
 * online, which have no defaults. The rest default to false for enabled, 1 for cpuCores and null
 * otherwise. Every property is nullable and mutable.
 */
data class HardwareAttributes(
    @SerializedName("integratorHardwareId")
    var integratorHardwareId: String?,
    @SerializedName("enabled")
    var enabled: Boolean? = false,
    @SerializedName("sentinelVersion")
    var sentinelVersion: String? = null,
    @SerializedName("operatingSystem")
    var operatingSystem: String? = null,
    @SerializedName("kernelVersion")
    var kernelVersion: String? = null,
    @SerializedName("kernelBuildInfo")
    var kernelBuildInfo: String? = null,
    @SerializedName("architecture")
    var architecture: String? = null,
    @SerializedName("ram")
    var ram: String? = null,
    @SerializedName("cpuCores")
    var cpuCores: Int? = 1,
    @SerializedName("cpuModelName")
    var cpuModelName: String? = null,
    @SerializedName("model")
    var model: String? = null,
    @SerializedName("supervisorId")
    var supervisorId: String? = null,
    @SerializedName("wireless")
    var wireless: List<HardwareWirelessAttributes>?,
    @SerializedName("ip")
    var ip: String? = null,
    @SerializedName("mac")
    var mac: String? = null,
    @SerializedName("customName")
    var customName: String? = null,
    @SerializedName("createdAt")
    var createdAt: Long?,
    @SerializedName("updatedAt")
    var updatedAt: Long?,
    @SerializedName("lastSeen")
    var lastSeen: Long?,
    @SerializedName("online")
    var online: Boolean?
) : Attributes()
