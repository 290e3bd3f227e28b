/*
 * Fetches the domains for one device on one hardware ID, applying the given filter pairs, and
 * reports the result to the listeners on the UI thread after the request returns in the async
 * context.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.DomainArrayResource
import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class GetDomainsTask(
    private val hardwareId: String,
    private val deviceId: String,
    private val filters: List<Pair<String, String>>,
    private val successListener: OnSafeThingsOperationSuccessListener<DomainArrayResource>,
    private val errorListener: OnSafeThingsOperationErrorListener?
) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {

    override fun invoke(receiver: AnkoAsyncContext<SafeThingsManager.Companion>) {

        // Filter pairs are forwarded to the client unchanged, even when the list is empty.
        val response =
            SafeThingsManager.networkClient!!.getDomainsById(hardwareId, deviceId, filters)
        receiver.uiThread {
            // With a null errorListener an Error response is dropped and the caller gets no
            // callback at all.
            when (response) {
                is SafeThingsInternalApiResponse.Success ->
                    successListener.onOperationCompleted(true, response.result as DomainArrayResource)
                is SafeThingsInternalApiResponse.Error ->
                    errorListener?.onOperationError(ErrorResponse(response.code, response.detail))
            }
        }
    }
}
