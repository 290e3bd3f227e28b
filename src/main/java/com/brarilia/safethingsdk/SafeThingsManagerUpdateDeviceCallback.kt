/*
 * Sends a device update for a given hardware id and device id in the background and reports the
 * result on the UI thread. invoke passes the three constructor values to the shared networkClient.
 * A Success result is cast to DeviceResource for the success listener, and an Error becomes an
 * ErrorResponse built from its code and detail.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.DeviceResource
import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.models.SafeThingsClientUpdateDevice
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class SafeThingsManagerUpdateDeviceCallback(val hardwareId: String,
                                                     val deviceId: String,
                                                     val device: SafeThingsClientUpdateDevice,
                                                     private val successListener: OnSafeThingsOperationSuccessListener<DeviceResource>,
                                                     private val errorListener: OnSafeThingsOperationErrorListener?) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val response = SafeThingsManager.networkClient!!.updateDeviceById(hardwareId, deviceId, device)
        // Listeners run only after the network call has returned; when errorListener is null, an
        // Error result reaches no one.
        context.uiThread {
            when (response) {
                is SafeThingsInternalApiResponse.Success -> successListener.onOperationCompleted(true, response.result as DeviceResource)
                is SafeThingsInternalApiResponse.Error -> errorListener?.onOperationError(ErrorResponse(response.code, response.detail))
            }
        }
    }

}
