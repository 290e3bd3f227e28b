/*
 * Declares the Retrofit HTTP routes the SDK calls, each returning an unexecuted Call that the
 * caller must run. Two routes on /safethings exchange id-tagged, signed messages and share one
 * response type. The /mobile/api/v2/hardware routes create, enable, delete and associate hardware
 * records, passing the JWT in the Authorization header along with product and hardware
 * identification headers.
 */
package com.brarilia.safethingspairingsdk.core

import com.brarilia.safethingspairingsdk.models.AssociateHardwarePayload
import com.brarilia.safethingspairingsdk.models.CreateHardwarePayload
import com.brarilia.safethingspairingsdk.models.CreateHardwareResponse
import com.brarilia.safethingspairingsdk.models.EnableHardwarePayload
import com.brarilia.safethingspairingsdk.models.EnableHardwareResponse
import com.brarilia.safethingspairingsdk.models.SafeThingsPairServiceRequestPayload
import com.brarilia.safethingspairingsdk.models.SafethingsPairServiceResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface Endpoints {

    /**
     * The body's data block names the command, so this one route can carry several kinds of
     * command.
     */
    @POST("/safethings")
    fun pairRequest(@Body body: SafeThingsPairServiceRequestPayload): Call<SafethingsPairServiceResponse<String>>

    /**
     * The status check sends the random id and its signature as query parameters instead of a
     * body.
     */
    @GET("/safethings")
    fun checkSafeThingsStatus(@Query("_id") _id: String, @Query("signature") signature: String
    ): Call<SafethingsPairServiceResponse<String>>

    @POST("/mobile/api/v2/hardware")
    fun createHardware(
        @Header("Authorization") token: String,
        @Header("X-BRARILIA-INTEGRATOR-ID") brariliaIntegratorId: String,
        @Header("X-BRARILIA-PRODUCT-ID") brariliaProductId: String,
        @Body payload: CreateHardwarePayload
    ) : Call<CreateHardwareResponse>

    /**
     * The hardware id is needed twice, once as the X-Brarilia-Hardware-Id header and once as the path
     * segment.
     */
    @PATCH("/mobile/api/v2/hardware/{hardwareId}/status")
    fun enableHardware(
        @Header("Authorization") token: String,
        @Header("X-BRARILIA-INTEGRATOR-ID") brariliaIntegratorId: String,
        @Header("X-BRARILIA-PRODUCT-ID") brariliaProductId: String,
        @Header("X-Brarilia-Hardware-Id") headerHardwareId: String,
        @Path("hardwareId") hardwareId: String,
        @Body updateHardware: EnableHardwarePayload,
    ) : Call<EnableHardwareResponse>


    /**
     * Typed as Call<Any>, so the response body has no model here and callers only learn success or
     * failure.
     */
    @DELETE("/mobile/api/v2/hardware/{hardwareId}")
    fun deleteHardware(
        @Header("Authorization") token: String,
        @Header("X-BRARILIA-INTEGRATOR-ID") brariliaIntegratorId: String,
        @Header("X-BRARILIA-PRODUCT-ID") brariliaProductId: String,
        @Header("X-Brarilia-Hardware-Id") headerHardwareId: String,
        @Path("hardwareId") hardwareId: String,
    ) : Call<Any>

    /**
     * Unlike the other hardware routes, association sends no integrator id header, only the
     * product and hardware ids.
     */
    @POST("/mobile/api/v2/hardware/associate")
    fun associateHardware(
        @Header("Authorization") token: String,
        @Header("X-BRARILIA-PRODUCT-ID") brariliaProductId: String,
        @Header("X-Brarilia-Hardware-Id") headerHardwareId: String,
        @Body associateHardware: AssociateHardwarePayload
    ) : Call<Any>
}
