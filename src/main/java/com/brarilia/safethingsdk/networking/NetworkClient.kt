/*
 * Wraps the Retrofit endpoints in blocking calls that return SafeThingsInternalApiResponse values.
 * Each public method first builds the request models from its arguments, nesting an attributes
 * object inside a data object with a type string. It then gets a Call from service and hands it to
 * executeCall, which runs the Call on the calling thread and maps a non-2xx answer through
 * getError. The base URL choice and the auth token live in the companion object, so they are
 * shared by every instance and by RequestInterceptor. Changing the environment rebuilds only this
 * instance's service; other instances keep the one they already built.
 */
package com.brarilia.safethingsdk.networking

import com.brarilia.safethingsdk.models.ActionDataObjectModel
import com.brarilia.safethingsdk.models.ActionPayload
import com.brarilia.safethingsdk.models.ActionPayloadAttributes
import com.brarilia.safethingsdk.models.ActionTypes
import com.brarilia.safethingsdk.models.AuthPayload
import com.brarilia.safethingsdk.models.AuthPayloadAttributes
import com.brarilia.safethingsdk.models.BackendErrorResource
import com.brarilia.safethingsdk.models.CreateActionTypes
import com.brarilia.safethingsdk.models.CreateFirewallDataObjectModel
import com.brarilia.safethingsdk.models.CreateFirewallPayload
import com.brarilia.safethingsdk.models.CreateFirewallPayloadAttributes
import com.brarilia.safethingsdk.models.DevicesDataObjectModel
import com.brarilia.safethingsdk.models.DevicesPayload
import com.brarilia.safethingsdk.models.DevicesPayloadAttributes
import com.brarilia.safethingsdk.models.ErrorModel
import com.brarilia.safethingsdk.models.HardwareDataObjectModel
import com.brarilia.safethingsdk.models.HardwarePayload
import com.brarilia.safethingsdk.models.HardwarePayloadAttributes
import com.brarilia.safethingsdk.models.PayloadDataModel
import com.brarilia.safethingsdk.models.SafeThingsClientActionPayload
import com.brarilia.safethingsdk.models.SafeThingsClientCreateFirewallPayload
import com.brarilia.safethingsdk.models.SafeThingsClientUpdateDevice
import com.brarilia.safethingsdk.models.SafeThingsClientUpdateFirewallPayload
import com.brarilia.safethingsdk.models.SafeThingsClientUpdateHardware
import com.brarilia.safethingsdk.models.ScanActionSpecificPayload
import com.brarilia.safethingsdk.models.TrafficMonitoringSpecificPayload
import com.brarilia.safethingsdk.models.UpdateFirewallDataObjectModel
import com.brarilia.safethingsdk.models.UpdateFirewallPayload
import com.brarilia.safethingsdk.models.UpdateFirewallPayloadAttributes
import com.google.gson.Gson

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import kotlin.Pair

/**
 * integratorId is handed to each RequestInterceptor that buildRetrofit creates, so it goes out as
 * X-Brarilia-Integrator-Id on every request made through this instance.
 */
internal class NetworkClient(val integratorId: String) {

    @Suppress("PrivatePropertyName")
    private val TAG = NetworkClient::class.java.simpleName
    /**
     * Built during construction from whatever environment or mock URL the companion already holds.
     * It must be rebuilt after either one changes, because Retrofit fixes the base URL when it is
     * built.
     */
    private var service: NetworkCallsEndpoints = buildRetrofit()

    /**
     * Stores the name in shared state, rebuilds service and returns the resulting base URL; once a
     * mock server has been set, that mock URL is what gets returned and used.
     */
    fun setEnvironment(customEnvironment: String): String {
        NetworkClient.customEnvironment = customEnvironment
        service = buildRetrofit()
        return getEnvironmentUrl()
    }

    /**
     * Nothing in this class sets mockHttpUrl back to null, so once a mock server is set it stays
     * the base URL for all later builds in the process.
     */
    fun setMockServer(mockHttpUrl: HttpUrl): String {
        NetworkClient.mockHttpUrl = mockHttpUrl
        service = buildRetrofit()
        return getEnvironmentUrl()
    }

    // A mock server wins over a custom environment, which wins over the test environment.
    private fun getEnvironmentUrl(): String {
        return if (!NetworkClient.mockHttpUrl?.toString().isNullOrBlank()) {
            "${NetworkClient.mockHttpUrl}"
        } else {
            val environment =
                if (!NetworkClient.customEnvironment.isNullOrBlank()) "${NetworkClient.customEnvironment}" else TEST_ENVIRONMENT
            "https://$environment.backend.example/mobile/api/"
        }
    }

    /**
     * Creates a new OkHttpClient with its own RequestInterceptor on every call. Retrofit rejects a
     * base URL whose path does not end in a slash, so a mock URL needs one.
     */
    private fun buildRetrofit(): NetworkCallsEndpoints {
        return Retrofit.Builder()
            .baseUrl(getEnvironmentUrl())
            .client(OkHttpClient.Builder().addInterceptor(RequestInterceptor(integratorId)).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(
                NetworkCallsEndpoints::class.java
            )
    }

    /**
     * Reads the error body as a string, which consumes it, and decodes it with Gson into
     * BackendErrorResource. It returns the first ErrorModel, or null when the errors list is
     * absent.
     */
    private fun <T> getError(backendResponse: Response<T>): ErrorModel? {
        return try {
            val jsonData = backendResponse.errorBody()?.string()
            Gson().fromJson(jsonData, BackendErrorResource::class.java).errors?.get(0)
        } catch (exception: Exception) {
            // Any parse problem lands here. A missing error body makes jsonData null, Gson returns
            // null for it, and the .errors access throws; an empty errors list makes get(0) throw.
            // Both cases yield a locally built ErrorModel carrying -1, the HTTP status code and
            // the exception message.
            ErrorModel(
                "Local Error",
                -1,
                backendResponse.code(),
                "Local error",
                "Exception while parsing error: ${exception.message}"
            )
        }
    }

    /**
     * Runs the call with execute(), which blocks the calling thread until the server answers. A
     * 2xx response runs onSuccess and then returns Success with the decoded body, which may be
     * null. A non-2xx response becomes Error built from getError, while an IOException is logged
     * and becomes Error(null). onFail sees both kinds of failure. Only IOException is caught, so
     * other exceptions from execute or onSuccess reach the caller.
     */
    private fun <T> executeCall(
        backendCall: Call<T>,
        onSuccess: ((backendResponse: Response<T>) -> Unit)? = null,
        onFail: ((SafeThingsInternalApiResponse<Any>) -> Unit)? = null
    ): SafeThingsInternalApiResponse<T> {
        var error: ErrorModel? = null

        try {
            val backendResponse = backendCall.execute()
            if (backendResponse.isSuccessful) {
                // onSuccess runs before the result is returned, so state it sets, such as the
                // cached token, is already in place when the caller sees Success.
                onSuccess?.invoke(backendResponse)
                return SafeThingsInternalApiResponse.Success(backendResponse.body())
            } else {
                error = getError(backendResponse)
            }
        } catch (exception: IOException) {
            SafeThingsLogger.e(TAG, "problem talking with the server, error=$exception")
        }
        return SafeThingsInternalApiResponse.Error(error)
            .also { onFail?.invoke(it) }
    }

    /**
     * Stores the token from the first element of the response data in the shared cachedAuthToken,
     * which RequestInterceptor adds as a bearer Authorization header to later requests. A failed
     * call leaves the old token in place. A successful reply without a token stores null, after
     * which no Authorization header is sent.
     */
    internal fun authenticate(token: String): SafeThingsInternalApiResponse<Any> =
        executeCall(service.authenticate(AuthPayload(PayloadDataModel(AuthPayloadAttributes(token), "authentication"))),
            onSuccess = { backendResponse ->
                cachedAuthToken = backendResponse.body()?.data?.get(0)?.attributes?.token
            })

    internal fun postAction(
        hardwareId: String,
        safeThingsClientActionPayload: SafeThingsClientActionPayload
    ): SafeThingsInternalApiResponse<Any> {
        // The payload starts with a placeholder Any(), which the when below replaces. The inner
        // when is an expression, so it must cover every CreateActionTypes value, and a new value
        // needs a branch here before the code compiles.
        val payload = ActionPayload(
            ActionDataObjectModel(
                ActionPayloadAttributes(
                    when (safeThingsClientActionPayload.actionTypes) {
                        CreateActionTypes.scan -> ActionTypes.scan
                        CreateActionTypes.trafficMonitoring -> ActionTypes.trafficMonitoring
                    },
                    Any()
                ), "actions"
            )
        )
        // Only the fields each action type needs are copied: a scan takes the device id, scanPorts
        // and checkCredentials, and traffic monitoring takes the device id and command.
        when (safeThingsClientActionPayload.actionTypes) {
            CreateActionTypes.scan -> {
                payload.data.attributes?.payload = ScanActionSpecificPayload(
                    safeThingsClientActionPayload.deviceId,
                    safeThingsClientActionPayload.scanPorts,
                    safeThingsClientActionPayload.checkCredentials
                )
            }
            CreateActionTypes.trafficMonitoring -> {
                payload.data.attributes?.payload = TrafficMonitoringSpecificPayload(
                    safeThingsClientActionPayload.deviceId,
                    safeThingsClientActionPayload.command
                )
            }
        }

        return executeCall(service.postActions(hardwareId = hardwareId, actionPayload = payload))
    }

    internal fun getActions(hardwareId: String): SafeThingsInternalApiResponse<Any> =
        executeCall(service.getActions(hardwareId))

    internal fun getActionById(
        hardwareId: String,
        actionId: String
    ): SafeThingsInternalApiResponse<Any> = executeCall(
        service.getActionById(hardwareId = hardwareId, actionId = actionId)
    )

    internal fun getAlerts(
        hardwareId: String,
        filters: List<Pair<String, String>> = listOf()
    ): SafeThingsInternalApiResponse<Any> =
        executeCall(service.getAlerts(hardwareId, filters.toTypedArray().transformFilters()))

    internal fun getDevices(hardwareId: String): SafeThingsInternalApiResponse<Any> =
        executeCall(service.getDevices(hardwareId))

    internal fun getDevicesCategories(hardwareId: String): SafeThingsInternalApiResponse<Any> =
        executeCall(service.getDevicesCategories(hardwareId))

    internal fun getDevicesSubcategories(hardwareId: String): SafeThingsInternalApiResponse<Any> =
        executeCall(service.getDevicesSubcategories(hardwareId))

    internal fun getDeviceById(
        hardwareId: String,
        deviceId: String
    ): SafeThingsInternalApiResponse<Any> = executeCall(
        service.getDeviceById(hardwareId = hardwareId, deviceId = deviceId)
    )

    /**
     * Copies all six device fields into the attributes of a "devices" payload and sends it as a
     * PATCH; the device id travels only in the path.
     */
    internal fun updateDeviceById(
        hardwareId: String,
        deviceId: String,
        safeThingsClientUpdateDevice: SafeThingsClientUpdateDevice
    ): SafeThingsInternalApiResponse<Any> {
        val payload = DevicesPayload(
            DevicesDataObjectModel(
                DevicesPayloadAttributes(
                    safeThingsClientUpdateDevice.hostName,
                    safeThingsClientUpdateDevice.deviceCategoryId,
                    safeThingsClientUpdateDevice.deviceSubcategoryId,
                    safeThingsClientUpdateDevice.brand,
                    safeThingsClientUpdateDevice.model,
                    safeThingsClientUpdateDevice.vendor
                ), "devices"
            )
        )

        return executeCall(service.updateDeviceById(hardwareId, deviceId, payload))
    }

    internal fun deleteDeviceById(
        hardwareId: String,
        deviceId: String
    ): SafeThingsInternalApiResponse<Any> =
        executeCall(service.deleteDeviceById(hardwareId = hardwareId, deviceId = deviceId))

    /**
     * Unlike the other filtered calls, the endpoint marks this map encoded, so any key or value
     * that needs URL escaping must be escaped before it is passed in.
     */
    internal fun getDomainsById(
        hardwareId: String,
        deviceId: String,
        filters: List<Pair<String, String>> = listOf()
    ): SafeThingsInternalApiResponse<Any> = executeCall(
        service.getDomainsById(hardwareId, deviceId, filters.toTypedArray().transformFilters())
    )


    /**
     * Copies the client payload field by field onto CreateFirewallPayloadAttributes under type
     * "firewall", without checking or changing any value.
     */
    internal fun postFirewallRule(
        hardwareId: String,
        safeThingsClientFirewallPayload: SafeThingsClientCreateFirewallPayload
    ): SafeThingsInternalApiResponse<Any> = executeCall(
        service.postFirewallRule(
            hardwareId = hardwareId,
            rule = CreateFirewallPayload(
                CreateFirewallDataObjectModel(
                    CreateFirewallPayloadAttributes(
                        ruleName = safeThingsClientFirewallPayload.ruleName,
                        deviceId = safeThingsClientFirewallPayload.deviceId,
                        protocols = safeThingsClientFirewallPayload.protocols,
                        ports = safeThingsClientFirewallPayload.ports,
                        destinationIp = safeThingsClientFirewallPayload.destinationIp,
                        destinationPorts = safeThingsClientFirewallPayload.destinationPorts,
                        startTime = safeThingsClientFirewallPayload.startTime,
                        endTime = safeThingsClientFirewallPayload.endTime,
                        days = safeThingsClientFirewallPayload.days
                    ), type = "firewall"
                )
            )
        )
    )

    internal fun getFirewallRules(hardwareId: String): SafeThingsInternalApiResponse<Any> =
        executeCall(
            service.getFirewallRules(
                hardwareId = hardwareId
            )
        )

    internal fun getFirewallRuleById(
        hardwareId: String,
        firewallRuleId: String
    ): SafeThingsInternalApiResponse<Any> = executeCall(
        service.getFirewallRuleById(
            hardwareId = hardwareId,
            firewallRuleId = firewallRuleId
        )
    )

    internal fun updateFirewallRule(
        hardwareId: String,
        firewallRuleId: String,
        safeThingsClientFirewallPayload: SafeThingsClientUpdateFirewallPayload
    ): SafeThingsInternalApiResponse<Any> {
        // Only the enabled value is copied into the request; this method sends no other rule
        // attribute.
        val payload = UpdateFirewallPayload(
            UpdateFirewallDataObjectModel(
                UpdateFirewallPayloadAttributes(
                    enabled = safeThingsClientFirewallPayload.enabled
                ), "firewall"
            )
        )
        return executeCall(
            service.updateFirewallRule(
                hardwareId = hardwareId,
                firewallRuleId = firewallRuleId,
                rule = payload
            )
        )
    }

    internal fun deleteFirewallRuleById(
        hardwareId: String,
        firewallRuleId: String
    ): SafeThingsInternalApiResponse<Any> = executeCall(
        service.deleteFirewallRuleById(hardwareId = hardwareId, firewallRuleId = firewallRuleId)
    )

    internal fun getHardware(): SafeThingsInternalApiResponse<Any> =
        executeCall(service.getHardware())

    /**
     * One hardwareId fills both the X-Brarilia-Hardware-Id header and the path segment.
     */
    internal fun getHardwareById(hardwareId: String): SafeThingsInternalApiResponse<Any> =
        executeCall(service.getHardwareById(hardwareId, hardwareId))

    internal fun updateHardwareById(
        hardwareId: String,
        updateHardware: SafeThingsClientUpdateHardware
    ): SafeThingsInternalApiResponse<Any> {
        // Only customName is sent, and the same id is again used for both header and path.
        val payload = HardwarePayload(
            HardwareDataObjectModel(
                HardwarePayloadAttributes(
                    customName = updateHardware.customName
                ), "hardware"
            )
        )
        return executeCall(service.updateHardwareById(hardwareId, hardwareId, payload))
    }

    internal fun getTrafficById(
        hardwareId: String,
        deviceId: String,
        filters: List<Pair<String, String>> = listOf()
    ): SafeThingsInternalApiResponse<Any> = executeCall(
        service.getTraffic(hardwareId, deviceId, filters.toTypedArray().transformFilters())
    )

    internal fun getAllTraffic(
        hardwareId: String,
        filters: List<Pair<String, String>> = listOf()
    ): SafeThingsInternalApiResponse<Any> = executeCall(
        service.getAllTraffic(hardwareId, filters.toTypedArray().transformFilters())
    )

    companion object {
        private const val TEST_ENVIRONMENT = "test"
        // Read by RequestInterceptor on each request and written only by a successful
        // authenticate; it is not cleared when the environment or mock server changes.
        var cachedAuthToken: String? = null
        private var customEnvironment: String? = null
        private var mockHttpUrl: HttpUrl? = null
    }
}

/**
 * Convenient method to transform arrays of pairs to filter maps
 */
internal fun Array<Pair<String, String>>.transformFilters(): Map<String, String> {
    // Wraps each key as filter[key]. toMap keeps the last value for a repeated key, so
    // [("a","1"),("a","2")] becomes {filter[a]=2}, and an empty array gives an empty map, which
    // adds no query parameters.
    return map {
        val newKey = "filter[${it.first}]"
        Pair(newKey, it.second)
    }.toMap()
}
