/*
 * Authenticates a token off the UI thread and delivers the result back on it. The function value
 * runs as an Anko async task body: invoke makes a blocking call on the shared
 * SafeThingsManager.networkClient, then moves to the UI thread to notify a listener.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.AuthResource
import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class SafeThingsManagerInitCallback(private val token: String,
                                             private val successListener: OnSafeThingsOperationSuccessListener<AuthResource>,
                                             private val errorListener: OnSafeThingsOperationErrorListener?) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        // Requires networkClient to be set before this runs; otherwise the !! throws here.
        val response = SafeThingsManager.networkClient!!.authenticate(token)
        context.uiThread {
            when (response) {
                is SafeThingsInternalApiResponse.Success -> successListener.onOperationCompleted(true, response.result as AuthResource)
                is SafeThingsInternalApiResponse.Error -> errorListener?.onOperationError(ErrorResponse(response.code, response.detail))
            }
        }
    }
}
