/*
 * Retrieves the device categories for one hardware id off the main thread and delivers them to the
 * listeners on the UI thread, in the same way as the sibling Get callback classes.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.DevicesCategoriesArrayResource
import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class GetDevicesCategoriesCallback(
    private val hardwareId: String,
    private val successListener: OnSafeThingsOperationSuccessListener<DevicesCategoriesArrayResource>,
    private val errorListener: OnSafeThingsOperationErrorListener?
) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val response = SafeThingsManager.networkClient!!.getDevicesCategories(hardwareId)
        context.uiThread {
            // Success is matched with a star projection, so its type argument is not checked here.
            // The cast below is what enforces DevicesCategoriesArrayResource, and it throws if the
            // result has another type.
            if (response is SafeThingsInternalApiResponse.Success<*>) {
                successListener.onOperationCompleted(true, response.result as DevicesCategoriesArrayResource)
            } else if (response is SafeThingsInternalApiResponse.Error) {
                errorListener?.onOperationError(error = ErrorResponse(response.code, response.detail))
            }
        }
    }
}
