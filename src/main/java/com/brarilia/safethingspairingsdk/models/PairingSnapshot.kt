/*
 * Carries the paired user, integrator and hardware ids as a SnapshotOrError result.
 */
package com.brarilia.safethingspairingsdk.models

open class PairingSnapshot(val userId: String, val integratorId: String, val hardwareId: String) : SnapshotOrError()
