/*
 * Updates one firewall rule on a hardware item in the background and reports the outcome on the UI
 * thread. invoke sends the rule id and payload through SafeThingsManager.networkClient, which must
 * already be set, and blocks until the response arrives.
 */
package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.models.FirewallResource
import com.brarilia.safethingsdk.models.SafeThingsClientUpdateFirewallPayload
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class SafeThingsManagerUpdateFirewallRuleCallback(val hardwareId: String,
                                                           val firewallRuleId: String,
                                                           val firewallPayload: SafeThingsClientUpdateFirewallPayload,
                                                           private val successListener: OnSafeThingsOperationSuccessListener<FirewallResource>,
                                                           private val errorListener: OnSafeThingsOperationErrorListener?) : (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val response = SafeThingsManager.networkClient!!.updateFirewallRule(hardwareId, firewallRuleId, firewallPayload)
        context.uiThread {
            // A Success result is cast to FirewallResource and handed to the success listener with
            // true. An Error result is wrapped in an ErrorResponse and reaches the error listener
            // only if one was supplied.
            when (response) {
                is SafeThingsInternalApiResponse.Success -> successListener.onOperationCompleted(true, response.result as FirewallResource)
                is SafeThingsInternalApiResponse.Error -> errorListener?.onOperationError(ErrorResponse(response.code, response.detail))
            }
        }
    }

}
