package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import okhttp3.ResponseBody
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Async task that handles a device deletion request.
 *
 * @property hardwareId the hardware ID associated with the device.
 * @property deviceId the device ID.
 * @property successListener listener for operation success.
 * @property errorListener listener for operation error.
 */
internal class DeleteDeviceTask(
    private val hardwareId: String,
    private val deviceId: String,
    private val successListener: OnSafeThingsOperationSuccessListener<Any>,
    private val errorListener: OnSafeThingsOperationErrorListener?
): (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val result = SafeThingsManager.networkClient!!.deleteDeviceById(this.hardwareId, this.deviceId)

        context.uiThread {
            when (result) {
                is SafeThingsInternalApiResponse.Success ->
                    this@DeleteDeviceTask.successListener
                        .onOperationCompleted(true, result.result as ResponseBody?)
                is SafeThingsInternalApiResponse.Error ->
                    this@DeleteDeviceTask.errorListener
                        ?.onOperationError(
                            ErrorResponse(result.code, result.detail)
                        )
            }
        }
    }
}
