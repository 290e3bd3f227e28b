package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.models.FirewallResource
import com.brarilia.safethingsdk.models.SafeThingsClientCreateFirewallPayload
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Async task that handles a firewall rule creation request.
 *
 * @property hardwareId the hardware ID associated with the firewall rule.
 * @property payload the firewall rule creation payload.
 * @property successListener listener for operation success.
 * @property errorListener listener for operation error.
 */
internal class CreateFirewallRuleTask(
    private val hardwareId: String,
    private val payload: SafeThingsClientCreateFirewallPayload,
    private val successListener: OnSafeThingsOperationSuccessListener<FirewallResource>,
    private val errorListener: OnSafeThingsOperationErrorListener?
): (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val result = SafeThingsManager.networkClient!!.postFirewallRule(this.hardwareId, this.payload)

        context.uiThread {
            when (result) {
                is SafeThingsInternalApiResponse.Success ->
                    this@CreateFirewallRuleTask.successListener
                        .onOperationCompleted(true, result.result as FirewallResource)
                is SafeThingsInternalApiResponse.Error ->
                    this@CreateFirewallRuleTask.errorListener
                        ?.onOperationError(
                            ErrorResponse(result.code, result.detail)
                        )
            }
        }
    }
}
