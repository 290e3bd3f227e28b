/*
 * Sends hardware create, enable, delete and associate requests to a backend through a Retrofit
 * service, and turns each outcome into a SafeThingsInternalApiResponse. The base URL comes from
 * companion state that every instance shares: a mock server URL first, then a custom environment
 * name, then the test environment. Changing either value rebuilds this instance's service. Each
 * request method builds a nested data/attributes payload, adds a bearer token and passes the call
 * to executeCall, which runs it synchronously and maps failures through getError.
 */
package com.brarilia.safethingspairingsdk.core.cloud

import com.brarilia.safethingspairingsdk.core.Endpoints
import com.brarilia.safethingspairingsdk.core.PairServiceClient
import com.brarilia.safethingspairingsdk.core.SafeThingsPairingLogger
import com.brarilia.safethingspairingsdk.models.AssociateHardwareDataPayload
import com.brarilia.safethingspairingsdk.models.AssociateHardwarePayload
import com.brarilia.safethingspairingsdk.models.AssociateHardwarePayloadAttributes
import com.brarilia.safethingspairingsdk.models.CreateHardwarePayload
import com.brarilia.safethingspairingsdk.models.CreateHardwarePayloadData
import com.brarilia.safethingspairingsdk.models.CreateHardwarePayloadDataAttributes
import com.brarilia.safethingspairingsdk.models.EnableHardwareDataPayload
import com.brarilia.safethingspairingsdk.models.EnableHardwarePayload
import com.brarilia.safethingspairingsdk.models.EnableHardwarePayloadAttributes
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class NetworkClient {
    private val tag = PairServiceClient::class.java.simpleName
    /**
     * Built at construction from the companion values, so a new instance already targets any
     * environment or mock server set earlier; it is replaced, not changed in place, when those
     * values change.
     */
    private var service = buildRetrofit()

    /**
     * Returns the base URL now in effect, which stays the mock server's while one is set, because
     * mockHttpUrl takes precedence and is not cleared here.
     */
    fun setEnvironment(customEnvironment: String): String {
        Companion.customEnvironment = customEnvironment
        service = buildRetrofit()

        return getEnvironmentUrl()
    }

    /**
     * Stores the URL for instances built later and rebuilds this instance's service; other
     * existing instances keep their old service.
     */
    fun setMockServer(mockHttpUrl: HttpUrl): String {
        Companion.mockHttpUrl = mockHttpUrl
        service = buildRetrofit()

        return getEnvironmentUrl()
    }

    private fun getEnvironmentUrl(): String {
        // This build targets the test environment: a mock server wins, then a custom environment
        return if (mockHttpUrl?.toString().isNullOrBlank().not()) {
            mockHttpUrl.toString()
        } else {
            val targetEnvironment =
                if (!customEnvironment.isNullOrBlank()) {
                    customEnvironment!!
                } else {
                    TEST_ENVIRONMENT
                }
            "https://$targetEnvironment.devices.example"
        }
    }

    /**
     * The base URL is read only here, so changes to the companion values reach a client only
     * through a rebuild.
     */
    private fun buildRetrofit(): Endpoints {
        return Retrofit.Builder()
            .baseUrl(getEnvironmentUrl())
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Endpoints::class.java)
    }

    /**
     * Blocks the calling thread on execute(). Exceptions other than IOException reach the caller
     * unchanged. onSuccess runs before the Success is returned, and onFail receives the same Error
     * object that is returned.
     */
    private fun <T> executeCall(
        backendCall: Call<T>,
        onSuccess: ((backendResponse: Response<T>) -> Unit)? = null,
        onFail: ((internalApiResponse: SafeThingsInternalApiResponse<*>) -> Unit)? = null
    ): SafeThingsInternalApiResponse<T> {
        // Getting the error from backend response
        // Handle status code of -1 to indicate that a local error occurred, rather than the server responded with an error.
        var errorModel: ErrorModel?
        try {
            // Calling the backend
            val backendResponse: Response<T> = backendCall.execute()

            if (backendResponse.isSuccessful) {
                // Everything is good, exiting
                onSuccess?.invoke(backendResponse)
                // A 2xx response without a body still counts as success, with a null result.
                return SafeThingsInternalApiResponse.Success(result = backendResponse.body())

            } else {
                // Backend error
                errorModel = getError(backendResponse)
            }
        } catch (e: IOException) {
            // Local error
            SafeThingsPairingLogger.d(tag, "problem talking with the server, error=$e")
            errorModel = ErrorModel(
                detail = e.toString()
            )
        }
        // A null errorModel, from a missing, empty or unparsable error body, yields a status and
        // code of -1 and a generic detail.
        val internalApiResponse = SafeThingsInternalApiResponse.Error(errorModel)
        onFail?.invoke(internalApiResponse)

        return internalApiResponse
    }

    /**
     * Returns null when there is no error body, it is empty or not JSON, or its errors list is null
     * or empty. Any errors after the first are dropped.
     */
    private fun <T> getError(backendResponse: Response<T>): ErrorModel? {
        // Getting the error body from backend response
        val errorBody = backendResponse.errorBody()?.string()

        // string() consumes the body stream, so this text is the only copy available for parsing.
        return errorBody?.let {
            // Deserializing the body
            val backendErrorResource = try {
                Gson().fromJson(it, BackendErrorResource::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            backendErrorResource?.errors?.firstOrNull()
        }
    }

    // Hardware
    internal fun createHardware(
        token: String,
        integratorId: String,
        hardwareId: String
    ): SafeThingsInternalApiResponse<Any?> {
        val payload = CreateHardwarePayload(
            data = CreateHardwarePayloadData(
                attributes = CreateHardwarePayloadDataAttributes(
                    hardwareId
                )
            )
        )
        // The token is sent as a bearer credential, and no callbacks are passed, so callers see
        // only the returned response.
        val backendCall =
            service.createHardware(
                "Bearer ${token}",
                integratorId,
                "YOUR_PRODUCT_ID",
                payload
            )

        return executeCall(backendCall = backendCall)
    }

    internal fun enableHardware(
        token: String,
        integratorId: String,
        hardwareId: String,
        enabled: Boolean
    ): SafeThingsInternalApiResponse<Any?> {
        val payload = EnableHardwarePayload(
            data = EnableHardwareDataPayload(
                attributes = EnableHardwarePayloadAttributes(
                    enabled
                )
            )
        )
        val backendCall =
            service.enableHardware(
                "Bearer ${token}",
                integratorId,
                "YOUR_PRODUCT_ID",
                hardwareId,
                hardwareId,
                payload
            )

        return executeCall(backendCall = backendCall)
    }

    internal fun deleteHardware(
        token: String,
        integratorId: String,
        hardwareId: String
    ): SafeThingsInternalApiResponse<Any?> {
        val backendCall =
            service.deleteHardware(
                "Bearer ${token}",
                integratorId,
                "YOUR_PRODUCT_ID",
                hardwareId,
                hardwareId)

        return executeCall(backendCall = backendCall)
    }

    /**
     * Unlike the other three requests, this one sends no integrator ID; the activation code
     * travels in the payload attributes.
     */
    internal fun associateHardware(
        token: String,
        hardwareId: String,
        activationCode: String
    ): SafeThingsInternalApiResponse<Any?> {
        val payload = AssociateHardwarePayload(
            data = AssociateHardwareDataPayload(
                attributes = AssociateHardwarePayloadAttributes(
                    activationCode
                )
            )
        )
        val backendCall =
            service.associateHardware("Bearer ${token}", "YOUR_PRODUCT_ID", hardwareId, payload)

        return executeCall(backendCall = backendCall)
    }

    companion object {
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_X_BRARILIA_HARDWARE_ID = "X-Brarilia-Hardware-Id"
        const val HEADER_X_BRARILIA_PRODUCT_ID = "X-BRARILIA-PRODUCT-ID"
        const val HEADER_X_BRARILIA_INTEGRATOR_ID = "X-BRARILIA-INTEGRATOR-ID"

        internal const val PATH_HARDWARE_ID = "hardwareId"
        private const val TEST_ENVIRONMENT = "test"

        /**
         * Shared by every NetworkClient in the process, set by setEnvironment and setMockServer
         * and read whenever a service is built.
         */
        private var customEnvironment: String? = null

        private var mockHttpUrl: HttpUrl? = null
    }
}
