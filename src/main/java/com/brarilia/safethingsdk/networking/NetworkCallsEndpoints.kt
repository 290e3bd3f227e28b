/*
 * Declares the backend API as a Retrofit interface. Each method maps to an HTTP verb and a path
 * relative to the base URL that NetworkClient chooses. Each returns an unexecuted Call, which
 * NetworkClient runs synchronously through executeCall, and Gson decodes the reply into the model
 * named as the type argument; the two deletes instead return the raw ResponseBody. Most methods
 * pass the hardware id as the X-Brarilia-Hardware-Id header, and RequestInterceptor, which
 * rebuilds every request's headers, copies that header only when it is non-empty. Filter maps
 * arrive already keyed as filter[name] by transformFilters, and the domains call marks its map
 * encoded, so Retrofit sends those keys and values without escaping them.
 */
package com.brarilia.safethingsdk.networking

import com.brarilia.safethingsdk.models.ActionArrayResource
import com.brarilia.safethingsdk.models.ActionPayload
import com.brarilia.safethingsdk.models.ActionPayloadResource
import com.brarilia.safethingsdk.models.ActionResource
import com.brarilia.safethingsdk.models.AlertsArrayResource
import com.brarilia.safethingsdk.models.AuthPayload
import com.brarilia.safethingsdk.models.AuthResource
import com.brarilia.safethingsdk.models.CreateFirewallPayload
import com.brarilia.safethingsdk.models.DeviceArrayResource
import com.brarilia.safethingsdk.models.DeviceResource
import com.brarilia.safethingsdk.models.DevicesCategoriesArrayResource
import com.brarilia.safethingsdk.models.DevicesPayload
import com.brarilia.safethingsdk.models.DevicesSubcategoriesArrayResource
import com.brarilia.safethingsdk.models.DomainArrayResource
import com.brarilia.safethingsdk.models.FirewallArrayResource
import com.brarilia.safethingsdk.models.FirewallResource
import com.brarilia.safethingsdk.models.HardwareArrayResource
import com.brarilia.safethingsdk.models.HardwarePayload
import com.brarilia.safethingsdk.models.HardwareResource
import com.brarilia.safethingsdk.models.TrafficArrayResource
import com.brarilia.safethingsdk.models.UpdateFirewallPayload
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Instance of NetworkCallsEndpoints will provide
 * all api endpoint with callbacks.
 */
internal interface NetworkCallsEndpoints {

    /**
     * RequestInterceptor treats any non-empty AUTH-REQUIRED header as a sign to leave out the
     * bearer Authorization header, so this login call goes out without the cached token. Because
     * the interceptor replaces all headers, AUTH-REQUIRED itself is never sent to the server.
     */
    @Headers("AUTH-REQUIRED: true")
    @POST("v2/authentication")
    fun authenticate(@Body authPayload: AuthPayload): Call<AuthResource>

    // Alerts Endpoint
    @GET("v2/alerts")
    fun getAlerts(@Header("X-Brarilia-Hardware-Id") hardwareId: String,
                  @QueryMap filters: Map<String,String> = emptyMap()): Call<AlertsArrayResource>

    // Device Endpoints
    @GET("v2/devices")
    fun getDevices(@Header("X-Brarilia-Hardware-Id") hardwareId: String): Call<DeviceArrayResource>

    /**
     * The response is decoded as DeviceArrayResource, so a lookup by id yields the array model
     * rather than a single DeviceResource.
     */
    @GET("v2/devices/{deviceId}")
    fun getDeviceById(@Header("X-Brarilia-Hardware-Id") hardwareId: String,
                      @Path("deviceId") deviceId: String): Call<DeviceArrayResource>

    /**
     * PATCH sends the DevicesPayload body serialized by Gson, with deviceId substituted into the
     * path; Retrofit URL-encodes that path value because encoded is not set.
     */
    @PATCH("v2/devices/{deviceId}")
    fun updateDeviceById(@Header("X-Brarilia-Hardware-Id") hardwareId: String,
                         @Path("deviceId") deviceId: String,
                         @Body device: DevicesPayload): Call<DeviceResource>

    /**
     * Returns the raw ResponseBody, so nothing is parsed on success; NetworkClient only checks
     * isSuccessful and wraps whatever body came back.
     */
    @DELETE("v2/devices/{deviceId}")
    fun deleteDeviceById(@Header("X-Brarilia-Hardware-Id") hardwareId: String,
                         @Path("deviceId") deviceId: String): Call<ResponseBody>

    @GET("v2/devices/categories")
    fun getDevicesCategories(@Header("X-Brarilia-Hardware-Id") hardwareId: String): Call<DevicesCategoriesArrayResource>

    @GET("v2/devices/subcategories")
    fun getDevicesSubcategories(@Header("X-Brarilia-Hardware-Id") hardwareId: String): Call<DevicesSubcategoriesArrayResource>

    // Actions endpoints
    @GET("v2/actions")
    fun getActions(@Header("X-Brarilia-Hardware-Id") hardwareId: String): Call<ActionArrayResource>

    @GET("v2/actions/{actionId}")
    fun getActionById(@Header("X-Brarilia-Hardware-Id") hardwareId: String,
                      @Path("actionId") actionId: String): Call<ActionResource>

    @POST("v2/actions")
    fun postActions(@Header("X-Brarilia-Hardware-Id") hardwareId: String,
                    @Body actionPayload: ActionPayload): Call<ActionPayloadResource>

    // Hardware Endpoints
    @GET("v2/hardware")
    fun getHardware(): Call<HardwareArrayResource>

    /**
     * Header and path ids are separate parameters, but NetworkClient passes its single hardwareId
     * argument to both.
     */
    @GET("v2/hardware/{hardwareId}")
    fun getHardwareById(@Header("X-Brarilia-Hardware-Id") headerHardwareId: String,
                        @Path("hardwareId") hardwareId: String): Call<HardwareResource>

    /**
     * As with getHardwareById, one value fills header and path; only the HardwarePayload body is
     * added.
     */
    @PATCH("v2/hardware/{hardwareId}")
    fun updateHardwareById(@Header("X-Brarilia-Hardware-Id") headerHardwareId: String,
                           @Path("hardwareId") hardwareId: String,
                         @Body hardware: HardwarePayload): Call<HardwareResource>

    // Firewall Endpoints
    @GET("v2/firewall")
    fun getFirewallRules(@Header("X-Brarilia-Hardware-Id") hardwareId: String): Call<FirewallArrayResource>

    /**
     * Decoded as FirewallArrayResource even though the path targets one rule id.
     */
    @GET("v2/firewall/{firewallRuleId}")
    fun getFirewallRuleById(@Header("X-Brarilia-Hardware-Id") hardwareId: String,
                            @Path("firewallRuleId") firewallRuleId: String): Call<FirewallArrayResource>

    @PATCH("v2/firewall/{firewallRuleId}")
    fun updateFirewallRule(@Header("X-Brarilia-Hardware-Id") hardwareId: String,
                           @Path("firewallRuleId") firewallRuleId: String,
                           @Body rule: UpdateFirewallPayload): Call<FirewallResource>

    /**
     * POST to the collection path with a CreateFirewallPayload body; the reply is decoded as a
     * single FirewallResource.
     */
    @POST("v2/firewall")
    fun postFirewallRule(@Header("X-Brarilia-Hardware-Id") hardwareId: String,
                         @Body rule: CreateFirewallPayload): Call<FirewallResource>

    @DELETE("v2/firewall/{firewallRuleId}")
    fun deleteFirewallRuleById(@Header("X-Brarilia-Hardware-Id") hardwareId: String,
                               @Path("firewallRuleId") firewallRuleId: String): Call<ResponseBody>


    // Domain endpoints
    @GET("v2/domains/{deviceId}")
    fun getDomainsById(@Header("X-Brarilia-Hardware-Id") hardwareId: String,
                       @Path("deviceId") deviceId: String,
                       @QueryMap(encoded = true) filters: Map<String,String> = emptyMap()): Call<DomainArrayResource>

    // Traffic endpoints
    @GET("v2/traffic")
    fun getAllTraffic(@Header("X-Brarilia-Hardware-Id") hardwareId: String,
                      @QueryMap filters: Map<String,String> = emptyMap()): Call<TrafficArrayResource>

    /**
     * Per-device form of the traffic call above; filters become query parameters such as
     * filter[name]=value, escaped by Retrofit since encoded is not set.
     */
    @GET("v2/traffic/{deviceId}")
    fun getTraffic(@Header("X-Brarilia-Hardware-Id") hardwareId: String,
                   @Path("deviceId") deviceId: String,
                   @QueryMap filters: Map<String,String> = emptyMap()): Call<TrafficArrayResource>

}
