/*
 * Gson-mapped log entry with timestamps, type and resource strings, plus a nested
 * LogsPayloadAttributes object.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so each one must be passed explicitly.
 */
data class LogsAttributes(
        @SerializedName("createdAt")
        var createdAt: Long?,

        @SerializedName("updateAt")
        var updatedAt: Long?,

        @SerializedName("type")
        var type: String?,

        @SerializedName("resource")
        var resource: String?,

        @SerializedName("payload")
        var payload: LogsPayloadAttributes?) : Attributes()
