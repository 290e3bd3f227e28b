/*
 * Loads every paired hardware record off the main thread and reports it through the listeners on
 * the UI thread, in the same request-then-dispatch order as the other callbacks here.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.models.HardwareArrayResource
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class GetAllPairedHardwareCallback(
    private val successListener: OnSafeThingsOperationSuccessListener<HardwareArrayResource>,
    private val errorListener: OnSafeThingsOperationErrorListener?
) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val response = SafeThingsManager.networkClient!!.getHardware()
        context.uiThread {
            if (response is SafeThingsInternalApiResponse.Success<*>) {
                // The result is cast without a check to HardwareArrayResource, so a Success
                // holding another type would throw ClassCastException on the UI thread. The first
                // argument is always true.
                successListener.onOperationCompleted(true, response.result as HardwareArrayResource)
            } else if (response is SafeThingsInternalApiResponse.Error) {
                errorListener?.onOperationError(error = ErrorResponse(response.code, response.detail))
            }
        }
    }
}
