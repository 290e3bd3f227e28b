/*
 * Looks up a single firewall rule by its ID on one hardware ID and delivers the outcome to the
 * listeners on the UI thread once the request in the async context has finished.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.models.FirewallArrayResource
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class GetFirewallRuleTask(
    private val hardwareId: String,
    private val firewallRuleId: String,
    private val successListener: OnSafeThingsOperationSuccessListener<FirewallArrayResource>,
    private val errorListener: OnSafeThingsOperationErrorListener?
) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {

    override fun invoke(receiver: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val response = SafeThingsManager.networkClient!!.getFirewallRuleById(hardwareId, firewallRuleId)
        receiver.uiThread {
            // On Success the result is cast to FirewallArrayResource, so any other type throws
            // ClassCastException; the first callback argument is always true.
            when (response) {
                is SafeThingsInternalApiResponse.Success ->
                    successListener.onOperationCompleted(true, response.result as FirewallArrayResource)
                is SafeThingsInternalApiResponse.Error -> {
                    errorListener?.onOperationError(ErrorResponse(response.code, response.detail))
                }
            }
        }
    }
}
