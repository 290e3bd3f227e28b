package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ActionArrayResource
import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Async task that handles an actions fetch request.
 *
 * @property hardwareId the hardware ID associated with the actions.
 * @property successListener listener for operation success.
 * @property errorListener listener for operation error.
 */
internal class GetActionsTask(
    private val hardwareId: String,
    private val successListener: OnSafeThingsOperationSuccessListener<ActionArrayResource>,
    private val errorListener: OnSafeThingsOperationErrorListener?
): (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val result = SafeThingsManager.networkClient!!.getActions(this.hardwareId)

        context.uiThread {
            when (result) {
                is SafeThingsInternalApiResponse.Success ->
                    this@GetActionsTask.successListener
                        .onOperationCompleted(true, result.result as ActionArrayResource)
                is SafeThingsInternalApiResponse.Error ->
                    this@GetActionsTask.errorListener
                        ?.onOperationError(
                            ErrorResponse(result.code, result.detail)
                        )
            }
        }
    }
}
