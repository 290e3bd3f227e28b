/*
 * Applies a hardware update by id on a background thread and hands the result to listeners on the
 * UI thread. It follows the same steps as the other update callbacks: a blocking networkClient
 * call, then a UI-thread dispatch based on the response type.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.models.HardwareResource
import com.brarilia.safethingsdk.models.SafeThingsClientUpdateHardware
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class SafeThingsManagerUpdateHardwareCallback(val hardwareId: String,
                                                       val updateHardware: SafeThingsClientUpdateHardware,
                                                       private val successListener: OnSafeThingsOperationSuccessListener<HardwareResource>,
                                                       private val errorListener: OnSafeThingsOperationErrorListener?) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val response = SafeThingsManager.networkClient!!.updateHardwareById(hardwareId, updateHardware)
        // The response is captured before switching threads, so the network call stays off the UI
        // thread and only the listener calls run there.
        context.uiThread {
            when (response) {
                is SafeThingsInternalApiResponse.Success -> successListener.onOperationCompleted(true, response.result as HardwareResource)
                is SafeThingsInternalApiResponse.Error -> errorListener?.onOperationError(ErrorResponse(response.code, response.detail))
            }
        }
    }

}
