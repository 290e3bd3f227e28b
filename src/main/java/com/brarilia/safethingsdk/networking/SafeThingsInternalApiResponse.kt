/*
 * Models the outcome of one backend call as Success with the decoded body or Error with a numeric
 * code and detail. The out variance lets Error, typed on Nothing, stand in for any T.
 */
package com.brarilia.safethingsdk.networking

import com.brarilia.safethingsdk.models.ErrorModel

internal sealed class SafeThingsInternalApiResponse<out T> {
    data class Success<T>(val result: T?, val code: String="", val message: String="") :
        SafeThingsInternalApiResponse<T>()

    data class Error(val status: Int = 0, val code: Int = 0, val detail: String? = null)  :
        SafeThingsInternalApiResponse<Nothing>() {
        /**
         * status is always 0 on this path, and a null ErrorModel gives UNKNOWN_ERROR with a null
         * detail.
         */
        constructor(errorModel: ErrorModel?) : this(
            status = 0,
            code = errorModel?.code ?: BackendCallsErrorCodes.UNKNOWN_ERROR.codeValue,
            detail = errorModel?.detail
        )
    }
}
