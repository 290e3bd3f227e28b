/*
 * Callback contract for cloud operations: one success value, or an internal API error.
 */
package com.brarilia.safethingspairingsdk

import com.brarilia.safethingspairingsdk.core.cloud.SafeThingsInternalApiResponse

interface SafeThingsListener<T> {
    fun onSuccess(response: T)
    fun onFail(errorResponse: SafeThingsInternalApiResponse.Error)
}
