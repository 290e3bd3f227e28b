package com.brarilia.safethingsdk

/**
 * Interface to communicate events to the callers.
 * Operations report a Boolean success state and an optional response.
 */
internal interface OnSafeThingsOperationSuccessListener <T> {
    /**
     * Calling with no arguments reports success with a null response.
     */
    fun onOperationCompleted(successfullyProcessed: Boolean? = true, response: T? = null)
}
