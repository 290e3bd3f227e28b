/*
 * Fetches the traffic records for one hardware id, with filter pairs, by blocking on the network
 * call inside the async block and then switching to the UI thread to notify the listeners.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.models.TrafficArrayResource
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class GetAllTrafficCallback(
    private val hardwareId: String,
    private val filters: List<Pair<String, String>>,
    private val successListener: OnSafeThingsOperationSuccessListener<TrafficArrayResource>,
    private val errorListener: OnSafeThingsOperationErrorListener?
) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        // filters is passed through as is.
        val response = SafeThingsManager.networkClient!!.getAllTraffic(hardwareId, filters)
        context.uiThread {
            if (response is SafeThingsInternalApiResponse.Success<*>) {
                successListener.onOperationCompleted(true, response.result as TrafficArrayResource)
            } else if (response is SafeThingsInternalApiResponse.Error) {
                // errorListener is optional: when it is null an Error response is dropped
                // silently, and a response that is neither Success nor Error reaches no listener
                // at all.
                errorListener?.onOperationError(error = ErrorResponse(response.code, response.detail))
            }
        }
    }
}
