package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ActionResource
import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Async task that handles an action fetch request.
 *
 * @property actionId the ID of the desired action.
 * @property hardwareId the hardware ID associated with the action.
 * @property successListener listener for operation success.
 * @property errorListener listener for operation error.
 */
internal class GetActionTask(
    private val actionId: String,
    private val hardwareId: String,
    private val successListener: OnSafeThingsOperationSuccessListener<ActionResource>,
    private val errorListener: OnSafeThingsOperationErrorListener?
): (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val result = SafeThingsManager.networkClient!!.getActionById(this.hardwareId, this.actionId)

        context.uiThread {
            when (result) {
                is SafeThingsInternalApiResponse.Success ->
                    this@GetActionTask.successListener
                        .onOperationCompleted(true, result.result as ActionResource)
                is SafeThingsInternalApiResponse.Error ->
                    this@GetActionTask.errorListener
                        ?.onOperationError(
                            ErrorResponse(result.code, result.detail)
                        )
            }
        }
    }
}
