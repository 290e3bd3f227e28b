/*
 * Holds the integrator id and hardware id taken from decoded pairing content.
 */
package com.brarilia.safethingspairingsdk.models

data class PairRequestBundle(val integratorId: String, val hardwareId: String)
