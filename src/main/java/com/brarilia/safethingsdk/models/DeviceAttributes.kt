/*
 * Gson-mapped attributes of one network device, extending Attributes so it can fill the attributes
 * slot of Data.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable but has no default, so direct construction must pass all of them, while
 * Gson leaves absent keys null.
 */
data class DeviceAttributes(
    @SerializedName("id") var id: String?,
    @SerializedName("vulnerabilities") var vulnerabilities: DeviceVulnerabilitiesAttributes?,
    @SerializedName("mac") var mac: String?,
    @SerializedName("firstSeen") var firstSeen: Long?,
    @SerializedName("lastSeen") var lastSeen: Long?,
    @SerializedName("ip") var ip: String?,
    @SerializedName("hostname") var hostname: String?,
    @SerializedName("online") var online: Boolean?,
    @SerializedName("trafficMonitoring") var trafficMonitoring: Boolean?,
    @SerializedName("vendor") var vendor: String?,
    @SerializedName("brand") var brand: String?,
    @SerializedName("model") var model: String?,
    @SerializedName("deviceCategoryId") var deviceCategoryId: Int?,
    @SerializedName("deviceSubcategoryId") var deviceSubcategoryId: Int?,
    @SerializedName("wireless") var wireless: DeviceWirelessAttributes?,
    @SerializedName("createdAt") var createdAt: Long?,
    @SerializedName("updatedAt") var updatedAt: Long?
) : Attributes()
