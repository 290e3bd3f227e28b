package com.brarilia.safethingsdk.models

/**
 * All-default, so SafeThingsClientUpdateHardware() is valid and carries a null customName.
 */
internal data class SafeThingsClientUpdateHardware(
    var customName: String? = null
)
