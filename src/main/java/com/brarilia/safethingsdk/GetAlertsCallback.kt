/*
 * Fetches alerts for one hardware id and filter list in the background, then reports the outcome
 * to listeners on the UI thread. invoke is the block handed to an Anko async call: the blocking
 * request finishes first, and only its completed response is passed into uiThread.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.AlertsArrayResource
import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class GetAlertsCallback(
    private val hardwareId: String,
    private val filters: List<Pair<String, String>>,
    private val successListener: OnSafeThingsOperationSuccessListener<AlertsArrayResource>,
    private val errorListener: OnSafeThingsOperationErrorListener?
) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        // networkClient must be set before this runs; if it is null, the !! throws here and no
        // listener is told.
        val response = SafeThingsManager.networkClient!!.getAlerts(hardwareId, filters)
        context.uiThread {
            if (response is SafeThingsInternalApiResponse.Success<*>) {
                successListener.onOperationCompleted(true, response.result as AlertsArrayResource)
            } else if (response is SafeThingsInternalApiResponse.Error) {
                errorListener?.onOperationError(error = ErrorResponse(response.code, response.detail))
            }
        }
    }
}
