/*
 * Subclass of SnapshotOrError that pairs a PairingError with optional detail text, which defaults
 * to null.
 */
package com.brarilia.safethingspairingsdk.models

class ErrorSnapshot(
    val error: PairingError,
    val details: String? = null
) : SnapshotOrError()
