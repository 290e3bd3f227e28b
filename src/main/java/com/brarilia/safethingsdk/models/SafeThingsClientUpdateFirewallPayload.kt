package com.brarilia.safethingsdk.models

/**
 * No default, so every caller must pass enabled explicitly, null included.
 */
internal data class SafeThingsClientUpdateFirewallPayload(
    var enabled: Boolean?
)
