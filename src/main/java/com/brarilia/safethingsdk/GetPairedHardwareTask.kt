/*
 * Fetches the paired hardware record for one hardware ID and reports it to the listeners on the UI
 * thread after the request in the async context completes.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.models.HardwareResource
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class GetPairedHardwareTask(
    private val hardwareId: String,
    private val successListener: OnSafeThingsOperationSuccessListener<HardwareResource>,
    private val errorListener: OnSafeThingsOperationErrorListener?
) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {

    override fun invoke(receiver: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val response = SafeThingsManager.networkClient!!.getHardwareById(hardwareId)
        receiver.uiThread {
            // The when sees a finished response: Success passes true and the result cast to
            // HardwareResource, and Error goes to errorListener only if one was given.
            when (response) {
                is SafeThingsInternalApiResponse.Success ->
                    successListener.onOperationCompleted(true, response.result as HardwareResource)
                is SafeThingsInternalApiResponse.Error -> {
                    errorListener?.onOperationError(ErrorResponse(response.code, response.detail))
                }
            }
        }
    }
}
