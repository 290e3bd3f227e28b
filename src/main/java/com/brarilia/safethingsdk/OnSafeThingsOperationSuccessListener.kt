package com.brarilia.safethingsdk

/**
 * Interface to communicate events to the callers.
 * Operations report a Boolean success state and an optional response.
 */
fun interface OnSafeThingsOperationSuccessListener <T> {
    fun onOperationCompleted(successfullyProcessed: Boolean?, response: T?)
}
