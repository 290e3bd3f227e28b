/*
 * An empty open base class that PairingSnapshot extends as a pairing result.
 */
package com.brarilia.safethingspairingsdk.models

open class SnapshotOrError
