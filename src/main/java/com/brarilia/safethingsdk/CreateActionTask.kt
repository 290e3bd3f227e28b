package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ActionPayloadResource
import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.models.SafeThingsClientActionPayload
import com.brarilia.safethingsdk.networking.SafeThingsInternalApiResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Async task that handles an action creation request.
 *
 * @property hardwareId the hardware ID associated with the action.
 * @property payload the action creation payload.
 * @property successListener listener for operation success.
 * @property errorListener listener for operation error.
 */
internal class CreateActionTask(
    private val hardwareId: String,
    private val payload: SafeThingsClientActionPayload,
    private val successListener: OnSafeThingsOperationSuccessListener<ActionPayloadResource>,
    private val errorListener: OnSafeThingsOperationErrorListener?
): (AnkoAsyncContext<SafeThingsManager.Companion>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SafeThingsManager.Companion>) {
        val result = SafeThingsManager.networkClient!!.postAction(this.hardwareId, this.payload)

        context.uiThread {
            when (result) {
                is SafeThingsInternalApiResponse.Success ->
                    this@CreateActionTask.successListener
                        .onOperationCompleted(true, result.result as ActionPayloadResource)
                is SafeThingsInternalApiResponse.Error ->
                    this@CreateActionTask.errorListener
                        ?.onOperationError(
                            ErrorResponse(result.code, result.detail)
                        )
            }
        }
    }
}
