/*
 * Runs three checks on the networking layer under Robolectric. The first turns filter pairs into
 * query keys. The second sends real OkHttp calls through RequestInterceptor to a MockWebServer and
 * reads the headers as the server recorded them. The third checks how getDevices reports a server
 * rejection, an unreadable error body and a dropped connection. NetworkClient.cachedAuthToken is
 * shared static state, so each test that sets it saves it first and restores it in finally, where
 * it also shuts the server down.
 */
package com.brarilia.safethingsdk.networking

import com.brarilia.safethings.DartSide
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkClientTest {
    @Test
    fun transformFiltersWrapsEachKeyAndKeepsTheLastValue() {
        // "range" comes twice, as "1d" and then "1w", and only "filter[range]" to "1w" is
        // expected, so a later pair with the same key replaces an earlier one.
        assertEquals(mapOf("filter[range]" to "1w", "filter[count]" to "5"),
            arrayOf("range" to "1d", "count" to "5", "range" to "1w").transformFilters())
    }

    @Test
    fun requestInterceptorSetsTheHeadersAndTheCachedTokenUnlessAuthenticating() {
        val server = MockWebServer()
        val client = OkHttpClient.Builder().addInterceptor(RequestInterceptor("integrator-1")).build()
        val token = NetworkClient.cachedAuthToken
        // Queues an empty reply before each call so the server has one to give, and closes the
        // response. takeRequest then returns the request after the interceptor has changed its
        // headers.
        fun send(vararg headers: Pair<String, String>) = Request.Builder().url(server.url("/")).apply {
            headers.forEach { header(it.first, it.second) }
        }.build().let { server.enqueue(MockResponse()); client.newCall(it).execute().close(); server.takeRequest() }
        try {
            NetworkClient.cachedAuthToken = null
            val first = send("X-Brarilia-Hardware-Id" to "hw-1", "X-Other" to "dropped")
            // With no cached token, the interceptor adds the fixed headers and keeps the hardware
            // id. No Authorization header is sent, and the unknown X-Other header is dropped.
            assertEquals(listOf("application/json", "application/json", "integrator-1", "YOUR_PRODUCT_ID", "hw-1", null, null),
                listOf("Content-Type", "Accept", "X-Brarilia-Integrator-Id", "X-Brarilia-Product-Id", "X-Brarilia-Hardware-Id", "Authorization", "X-Other")
                    .map { first.getHeader(it) })
            NetworkClient.cachedAuthToken = "session-1"
            val second = send()
            // With a cached token, Authorization becomes "Bearer session-1". No hardware id is
            // expected because this call sends none.
            assertEquals(listOf("Bearer session-1", null), listOf(second.getHeader("Authorization"), second.getHeader("X-Brarilia-Hardware-Id")))
            val authenticating = send("AUTH-REQUIRED" to "true")
            // The AUTH-REQUIRED marker is removed, and no bearer is added even though a token is
            // cached.
            assertEquals(listOf(null, null), listOf(authenticating.getHeader("Authorization"), authenticating.getHeader("AUTH-REQUIRED")))
        } finally {
            NetworkClient.cachedAuthToken = token
            server.shutdown()
        }
    }

    @Test
    fun errorsCarryTheServersFirstErrorOrALocalOne() {
        DartSide.launch()
        val token = NetworkClient.cachedAuthToken
        val client = NetworkClient("integrator-1")
        val server = MockWebServer()
        try {
            NetworkClient.cachedAuthToken = null
            // The call goes out without a token and before any mock server is set. The expected
            // detail is the text CloudStandIn sends for a request without a valid bearer.
            assertEquals(SafeThingsInternalApiResponse.Error(0, 401, "A valid session token is required."), client.getDevices("hw-1001"))
            client.setMockServer(server.url("/"))
            // The two replies are used in order, one by each of the next two getDevices calls.
            server.enqueue(MockResponse().setResponseCode(500).setBody("not json"))
            server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
            val unreadable = client.getDevices("hw-1001") as SafeThingsInternalApiResponse.Error
            assertEquals(500, unreadable.code)
            // The HTTP status 500 is kept, and the detail reports that the non-JSON body could not
            // be parsed.
            assertTrue(unreadable.detail!!.startsWith("Exception while parsing error:"))
            val dropped = client.getDevices("hw-1001") as SafeThingsInternalApiResponse.Error
            // A disconnect gives no HTTP status, so the code falls back to UNKNOWN_ERROR's value
            // and the detail is null.
            assertEquals(BackendCallsErrorCodes.UNKNOWN_ERROR.codeValue, dropped.code)
            assertNull(dropped.detail)
        } finally {
            NetworkClient.cachedAuthToken = token
            // Points the client back at DartSide.cloud's /mobile/api/ URL so that later tests
            // don't reach the closed mock server.
            client.setMockServer(DartSide.cloud.url("/mobile/api/"))
            server.shutdown()
        }
    }
}
