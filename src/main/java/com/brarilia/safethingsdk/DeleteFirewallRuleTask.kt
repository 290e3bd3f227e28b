package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import okhttp3.ResponseBody
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Async task that handles a firewall rule deletion request.
 *
 * @property hardwareId the hardware ID associated with the firewall rule.
 * @property firewallRuleId the firewall rule ID.
 * @property successListener listener for operation success.
 * @property errorListener listener for operation error.
 */
internal class DeleteFirewallRuleTask(
    private val hardwareId: String,
    private val firewallRuleId: String,
    private val successListener: OnSafeThingsOperationSuccessListener<ResponseBody>,
    private val errorListener: OnSafeThingsOperationErrorListener?
): (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val result = SafeThingsManager.networkClient!!.deleteFirewallRuleById(this.hardwareId, this.firewallRuleId)

        context.uiThread {
            when (result) {
                is SafeThingsInternalApiResponse.Success ->
                    this@DeleteFirewallRuleTask.successListener
                        .onOperationCompleted(true, result.result as ResponseBody?)
                is SafeThingsInternalApiResponse.Error ->
                    this@DeleteFirewallRuleTask.errorListener
                        ?.onOperationError(
                            ErrorResponse(result.code, result.detail)
                        )
            }
        }
    }
}
