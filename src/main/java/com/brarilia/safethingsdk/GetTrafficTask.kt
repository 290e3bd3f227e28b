/*
 * Fetches traffic records for one device on one hardware ID, narrowed by the given filter pairs,
 * and hands the outcome to the listeners on the UI thread once the async request returns.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.models.TrafficArrayResource
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class GetTrafficTask(
        private val hardwareId: String,
        private val deviceId: String,
        private val filters: List<Pair<String, String>>,
        private val successListener: OnSafeThingsOperationSuccessListener<TrafficArrayResource>,
        private val errorListener: OnSafeThingsOperationErrorListener?
) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {

    override fun invoke(receiver: AnkoAsyncContext<SafeThingsManager.Companion>) {

        // Needs SafeThingsManager.networkClient set beforehand; !! throws a NullPointerException
        // when it is null, and no listener then hears of the failure.
        val response = SafeThingsManager.networkClient!!.getTrafficById(hardwareId, deviceId, filters)
        receiver.uiThread {
            when (response) {
                is SafeThingsInternalApiResponse.Success ->
                    successListener.onOperationCompleted(true, response.result as TrafficArrayResource)
                is SafeThingsInternalApiResponse.Error ->
                    errorListener?.onOperationError(ErrorResponse(response.code, response.detail))
            }
        }
    }
}
