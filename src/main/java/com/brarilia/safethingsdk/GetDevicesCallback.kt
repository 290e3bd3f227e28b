/*
 * Lists all devices under one hardware id. The network request runs in the Anko async block, and
 * its response is then dispatched to the success or error listener inside uiThread.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.DeviceArrayResource
import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class GetDevicesCallback(
    private val hardwareId: String,
    private val successListener: OnSafeThingsOperationSuccessListener<DeviceArrayResource>,
    private val errorListener: OnSafeThingsOperationErrorListener?
) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val response = SafeThingsManager.networkClient!!.getDevices(hardwareId)
        // Anko's uiThread runs this block on the main thread only while the async context's weak
        // reference still resolves; otherwise neither listener is called.
        context.uiThread {
            if (response is SafeThingsInternalApiResponse.Success<*>) {
                successListener.onOperationCompleted(true, response.result as DeviceArrayResource)
            } else if (response is SafeThingsInternalApiResponse.Error) {
                errorListener?.onOperationError(error = ErrorResponse(response.code, response.detail))
            }
        }
    }
}
