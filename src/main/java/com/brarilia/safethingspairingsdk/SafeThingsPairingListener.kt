/*
 * Callback contract for pairing results: a success snapshot of type T, or an error snapshot.
 */
package com.brarilia.safethingspairingsdk

import com.brarilia.safethingspairingsdk.models.ErrorSnapshot
import com.brarilia.safethingspairingsdk.models.PairingSnapshot

interface SafeThingsPairingListener<T : PairingSnapshot> {
    fun onSuccess(response: T)
    fun onFail(errorSnapshot: ErrorSnapshot)
}
