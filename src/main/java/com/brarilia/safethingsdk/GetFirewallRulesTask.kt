/*
 * Fetches all firewall rules for one hardware ID, with no rule ID or filters, and passes the
 * result to the listeners on the UI thread after the async request returns.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.models.FirewallArrayResource
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class GetFirewallRulesTask(
        private val hardwareId: String,
        private val successListener: OnSafeThingsOperationSuccessListener<FirewallArrayResource>,
        private val errorListener: OnSafeThingsOperationErrorListener?
) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {

    override fun invoke(receiver: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val response = SafeThingsManager.networkClient!!.getFirewallRules(hardwareId)
        receiver.uiThread {
            when (response) {
                is SafeThingsInternalApiResponse.Success ->
                    successListener.onOperationCompleted(true, response.result as FirewallArrayResource)
                is SafeThingsInternalApiResponse.Error -> {
                    // Only the error code and detail from the response are copied into the
                    // ErrorResponse given to the listener; this call is skipped when errorListener
                    // is null.
                    errorListener?.onOperationError(ErrorResponse(response.code, response.detail))
                }
            }
        }
    }
}
