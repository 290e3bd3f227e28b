package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ErrorResponse

/**
 * Reports a failed operation to the caller.
 */
fun interface OnSafeThingsOperationErrorListener {
    fun onOperationError(error: ErrorResponse)
}
