/*
 * Looks up one device by hardware id and device id in the background and reports the answer on the
 * UI thread. The success payload is typed as DeviceArrayResource.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.DeviceArrayResource
import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class GetDeviceCallback(
    private val hardwareId: String,
    private val deviceId: String,
    private val successListener: OnSafeThingsOperationSuccessListener<DeviceArrayResource>,
    private val errorListener: OnSafeThingsOperationErrorListener?
) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val response = SafeThingsManager.networkClient!!.getDeviceById(hardwareId, deviceId)
        context.uiThread {
            if (response is SafeThingsInternalApiResponse.Success<*>) {
                successListener.onOperationCompleted(true, response.result as DeviceArrayResource)
            } else if (response is SafeThingsInternalApiResponse.Error) {
                // Only the code and detail of the Error response are passed on, wrapped in a new
                // ErrorResponse for the listener.
                errorListener?.onOperationError(error = ErrorResponse(response.code, response.detail))
            }
        }
    }
}
