/*
 * Represents an API call outcome as a Success holding a possibly null body, or as an Error holding
 * status, code and detail that prints itself as JSON.
 */
package com.brarilia.safethingspairingsdk.core.cloud

import com.google.gson.Gson

sealed class SafeThingsInternalApiResponse<out T> {

    data class Success<out T>(
        val result: T?,
        val code: String = "",
        val message: String = ""
    ) : SafeThingsInternalApiResponse<T>()

    data class Error(
        val status: Int = 0,
        val code: Int = 0,
        val detail: String? = null
    ) :
        SafeThingsInternalApiResponse<Nothing>() {

        /**
         * A null model or missing fields fall back to -1 and a fixed detail message.
         */
        constructor(errorModel: ErrorModel?) : this(
            status = errorModel?.status ?: UNKNOWN_ERROR,
            code = errorModel?.code ?: UNKNOWN_ERROR,
            detail = errorModel?.detail ?: "Unknown error, details missing."
        )

        companion object {
            const val UNKNOWN_ERROR = -1
        }

        override fun toString(): String {
            return Gson().toJson(this)
        }
    }
}
