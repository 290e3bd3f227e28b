/*
 * Holds one host name, read from the JSON "host" key.
 */
package com.brarilia.safethingsdk.models

import com.google.gson.annotations.SerializedName

internal data class TopLatestHosts (
        @SerializedName("host")
        var host: String?
): Attributes()
