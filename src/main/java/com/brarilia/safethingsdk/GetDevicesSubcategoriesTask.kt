/*
 * Fetches the device subcategories for one hardware ID through the shared network client, then
 * hands the outcome to the listeners on the UI thread, so the request itself runs in the async
 * context and only the callbacks run on the main thread.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.DevicesSubcategoriesArrayResource
import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class GetDevicesSubcategoriesTask(
        private val hardwareId: String,
        private val successListener: OnSafeThingsOperationSuccessListener<DevicesSubcategoriesArrayResource>,
        private val errorListener: OnSafeThingsOperationErrorListener?
) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {

    override fun invoke(receiver: AnkoAsyncContext<SafeThingsManager.Companion>) {

        // SafeThingsManager.networkClient must be set before this task runs; if it is null, !!
        // throws a NullPointerException and neither listener is called.
        val response = SafeThingsManager.networkClient!!.getDevicesSubcategories(hardwareId)
        receiver.uiThread {
            when (response) {
                is SafeThingsInternalApiResponse.Success ->
                    successListener.onOperationCompleted(true, response.result as DevicesSubcategoriesArrayResource)
                is SafeThingsInternalApiResponse.Error ->
                    errorListener?.onOperationError(ErrorResponse(response.code, response.detail))
            }
        }
    }
}
