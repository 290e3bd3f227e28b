/*
 * Wraps the outcome of a pairing service call as Error or Success around the service response
 * envelope. Error can also be built locally from a message alone.
 */
package com.brarilia.safethingspairingsdk.models

import com.brarilia.safethingspairingsdk.utils.Utils
import com.google.gson.Gson

sealed class SafeThingsPairingApiResponse {

    data class Error(val result: SafethingsPairServiceResponse<ErrorContent>?) : SafeThingsPairingApiResponse() {

        override fun toString(): String {
            return Gson().toJson(this)
        }

        /**
         * Falls back to "Unknown message" when the result, its data or its content is null.
         */
        val message: String
            get() = result?.data?.content?.message ?: "Unknown message"

        companion object {
            /**
             * Wraps "-1" and the given message in ErrorContent with null type and signature, so a
             * local error has the same shape as a service error.
             */
            fun localError(message: String): SafeThingsPairingApiResponse.Error {
                val errorContent = ErrorContent("-1", message)
                val safethingsPairServiceResponse = SafethingsPairServiceResponse<ErrorContent>()
                safethingsPairServiceResponse.data = Data(type = null, content = errorContent, signature = null)
                return Error(safethingsPairServiceResponse)
            }
        }
    }

    data class Success(val result: SafethingsPairServiceResponse<String>) : SafeThingsPairingApiResponse() {

        val integratorIdAndHardwareId: PairRequestBundle?
            get() = result.data?.content?.let {
                val decodedContent = Gson().fromJson(Utils.decodeBase64(it), PairRequestDecodedContent::class.java)
                PairRequestBundle(decodedContent.integratorId, decodedContent.hardwareId)
            }
    }
}
