/*
 * Pairs an availability flag with an optional URL that may be null.
 */
package com.brarilia.safethingspairingsdk.models

data class CheckPairingSnapshot(val isAvailable: Boolean, val url: String?)
