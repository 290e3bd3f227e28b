/*
 * Holds an optional custom name for a client hardware update.
 */
package com.brarilia.safethingsdk.models

data class SafeThingsClientUpdateHardware(
    var customName: String? = null
)
