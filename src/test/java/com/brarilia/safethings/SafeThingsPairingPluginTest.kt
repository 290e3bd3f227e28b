package com.brarilia.safethings

import com.brarilia.safethingspairingsdk.core.cloud.NetworkClient
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SafeThingsPairingPluginTest {
    private lateinit var activity: MainActivity

    /**
     * Arguments go through DartSide.arguments, so the plugin gets maps shaped as Dart's codec
     * would send them.
     */
    private fun pairing(method: String, arguments: String) =
        DartSide.call(activity, DartSide.PAIRING, method, DartSide.arguments(arguments))

    private fun startPairing(userId: String = "alice", token: String = "user-token-alice", integratorId: String = "integrator-1", gatewayIp: String = "127.0.0.1") =
        json(pairing("START_PAIRING", """{"userId":"$userId","token":"$token","integratorId":"$integratorId","gatewayIp":"$gatewayIp"}"""))

    /**
     * A missing details field prints as the text null, as in "INITIALIZATION_ERROR null".
     */
    private fun errorOf(snapshot: com.google.gson.JsonObject) = "${snapshot["error"].asString} ${snapshot["details"]?.asString}"

    /** Lets [answer] reply to the pair service's requests of [type]; the stand-in replies to the others. */
    private fun answerPairService(type: String?, answer: (RecordedRequest) -> MockResponse?) {
        DartSide.pairService.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val sent = request.body.clone().readUtf8()
                // A request with an empty body gets a null type, which answerPairService(null,
                // ...) matches. Any other body must be JSON with data.type.
                val requestType = if (sent.isEmpty()) null else JsonParser.parseString(sent).asJsonObject["data"].asJsonObject["type"].asString
                return (if (requestType == type) answer(request) else null) ?: DartSide.pairService.dispatch(request)
            }
        }
    }

    /**
     * A fresh launch per test keeps the pairing state and dispatchers of one test from leaking
     * into the next.
     */
    @Before
    fun launch() {
        activity = DartSide.launch()
    }

    @Test
    fun setEnvironmentRepliesTheHardwareApiUrlUnlessAMockServerIsSet() {
        // With mockHttpUrl cleared, the reply shows the staging environment's own hardware API
        // URL.
        withoutMockServer(NetworkClient::class.java) {
            assertEquals("https://staging.devices.example", pairing("SET_ENVIRONMENT", """{"environment":"staging"}"""))
        }
        assertEquals(DartSide.cloud.url("/").toString(), pairing("SET_ENVIRONMENT", """{"environment":"staging"}"""))
    }

    @Test
    fun checkFindsThePairServiceOnlyWhereOneListens() {
        assertEquals("""{"isAvailable":true,"url":"https://127.0.0.1"}""", pairing("CHECK", """{"gatewayIp":"127.0.0.1"}"""))
        assertEquals("""{"isAvailable":false,"url":"https://127.0.0.2"}""", pairing("CHECK", """{"gatewayIp":"127.0.0.2"}"""))
        // Starting a pairing against the gateway with no pair service fails at initialization,
        // with no details.
        assertEquals("INITIALIZATION_ERROR null", errorOf(startPairing(gatewayIp = "127.0.0.2")))
    }

    @Test
    fun startPairingPairsTheGatewayOnceAndCreatesItsHardware() {
        // A successful start echoes the user and integrator ids and names the hardware that the
        // cloud created, hw-2001.
        assertEquals("""{"userId":"alice","integratorId":"integrator-1","hardwareId":"hw-2001"}""", startPairing().toString())
        assertEquals("alice", DartSide.pairService.pairedUserId)
        assertEquals("SAFETHINGS_ALREADY_PAIRED Unauthorized", errorOf(startPairing()))
        val sdk = { method: String, arguments: String -> DartSide.call(activity, DartSide.SDK, method, DartSide.arguments(arguments)) }
        sdk("INITIALIZE", """{"token":"user-token-alice","integratorId":"integrator-1"}""")
        // After INITIALIZE, the SDK channel lists the new hardware next to the existing hw-1001.
        assertEquals(listOf("hw-1001", "hw-2001"), ids(body(sdk("GET_HARDWARE", "{}"))))
    }

    @Test
    fun startPairingChecksTheIdsInOrder() {
        // Each call also blanks the ids checked after it, so the error names the first failing
        // check: user id, then token, then integrator id. A single space counts as invalid, like
        // an empty string.
        assertEquals("INVALID_USER_ID null", errorOf(startPairing(userId = " ", token = "", integratorId = "")))
        assertEquals("INVALID_TOKEN null", errorOf(startPairing(token = "", integratorId = "")))
        assertEquals("INVALID_INTEGRATOR_ID null", errorOf(startPairing(integratorId = " ")))
    }

    @Test
    fun startPairingFailsOnAPairRequestWithoutContentOrForAnotherIntegrator() {
        // The pair service refuses an integrator id that does not match the gateway's.
        assertEquals("SAFETHINGS_REQUEST_PAIRING_ERROR Cannot pair this hardware with provided integrator id, does not match.",
            errorOf(startPairing(integratorId = "integrator-2")))
        // A pairRequest reply whose data holds only its type is expected to produce the
        // invalid-ids error.
        answerPairService("pairRequest") { MockResponse().setBody("""{"_id":"1","version":1,"data":{"type":"pairRequest"}}""") }
        assertEquals("SAFETHINGS_REQUEST_PAIRING_ERROR IntegratorId and/or hardwareId is invalid.", errorOf(startPairing()))
        // Neither failed start leaves the gateway paired.
        assertEquals(null, DartSide.pairService.pairedUserId)
    }

    @Test
    fun startPairingFailsOnAPairServiceErrorBodyThatIsNotJson() {
        // Only requests with an empty body get the 500 HTML reply; the first such request fails
        // the start with a status error, because the body is not JSON.
        answerPairService(null) { MockResponse().setResponseCode(500).setBody("<html>Server error</html>") }
        assertEquals("SAFETHINGS_STATUS_ERROR Local error, error response body is invalid.", errorOf(startPairing()))
        // A pairRequest answered with 500 and no body fails with the same detail, but under the
        // pairing-request error code.
        answerPairService("pairRequest") { MockResponse().setResponseCode(500) }
        assertEquals("SAFETHINGS_REQUEST_PAIRING_ERROR Local error, error response body is invalid.", errorOf(startPairing()))
    }

    @Test
    fun startPairingFailsWhenTheCloudRefusesTheHardware() {
        // The cloud refuses bob's token when creating the hardware, and pairedUserId must still be
        // null afterwards.
        assertEquals("SAFETHINGS_CREATE_HARDWARE_ERROR A valid session token is required.", errorOf(startPairing(token = "user-token-bob")))
        assertEquals(null, DartSide.pairService.pairedUserId)
    }

    @Test
    fun startPairingFailsWhenAnotherUserPairedFirst() {
        answerPairService("pairConfirmationRequest") { DartSide.pairService.pairedUserId = "bob"; null }
        assertEquals("SAFETHINGS_ALREADY_PAIRED Already paired", errorOf(startPairing()))
        assertEquals("bob", DartSide.pairService.pairedUserId)
    }

    @Test
    fun enableHardwareEnablesAndDisablesIt() {
        // Replies are plain JSON strings that echo the hardware id and the new state; hw-1001 is
        // disabled, then enabled again.
        assertEquals("""{"isSuccess":true,"hardwareId":"hw-1001","enabled":false}""",
            pairing("ENABLE_HARDWARE", """{"token":"user-token-alice","integratorId":"integrator-1","hardwareId":"hw-1001","enabled":false}"""))
        assertEquals("""{"isSuccess":true,"hardwareId":"hw-1001","enabled":true}""",
            pairing("ENABLE_HARDWARE", """{"token":"user-token-alice","integratorId":"integrator-1","hardwareId":"hw-1001","enabled":true}"""))
    }

    @Test
    fun enableHardwareFailsOnACloudErrorBodyThatIsNotJson() {
        val enable = """{"token":"user-token-alice","integratorId":"integrator-1","hardwareId":"hw-1001","enabled":false}"""
        // Both an empty body and a non-JSON body must turn into the same unknown error, with
        // status and code -1. The replaced cloud dispatcher lasts only until the next launch
        // resets it.
        for (body in listOf("", "<html>Bad gateway</html>")) {
            DartSide.cloud.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(502).setBody(body)
            }
            // errorMessage holds the backend error as a JSON string, so it is compared as text.
            assertEquals("""{"status":-1,"code":-1,"detail":"Unknown error, details missing."}""",
                json(pairing("ENABLE_HARDWARE", enable))["errorMessage"].asString)
        }
    }

    @Test
    fun deleteHardwareDeletesItOnce() {
        val delete = """{"token":"user-token-alice","integratorId":"integrator-1","hardwareId":"hw-1001"}"""
        assertEquals("""{"isSuccess":true,"hardwareId":"hw-1001","deleted":true}""", pairing("DELETE_HARDWARE", delete))
        // The second delete of the same id finds nothing, and the cloud replies 404 inside
        // errorMessage.
        assertEquals("""{"status":404,"code":404,"detail":"No item with id hw-1001."}""", json(pairing("DELETE_HARDWARE", delete))["errorMessage"].asString)
    }

    @Test
    fun associateHardwareNeedsItsActivationCode() {
        assertEquals("""{"isSuccess":true,"hardwareId":"hw-1001","associated":true}""",
            pairing("ASSOCIATE_HARDWARE", """{"token":"user-token-alice","hardwareId":"hw-1001","activationCode":"ACT-1001"}"""))
        // Any code other than hw-1001's ACT-1001 is rejected with 403.
        assertEquals("""{"status":403,"code":403,"detail":"The activation code does not match."}""",
            json(pairing("ASSOCIATE_HARDWARE", """{"token":"user-token-alice","hardwareId":"hw-1001","activationCode":"ACT-9"}"""))["errorMessage"].asString)
    }

    @Test
    fun callsWithoutARequiredArgumentReplyAnError() {
        // START_PAIRING without userId and gatewayIp, or ENABLE_HARDWARE without enabled, replies
        // a channel error with a null message rather than a snapshot.
        assertEquals("error error: null", pairing("START_PAIRING", """{"token":"user-token-alice","integratorId":"integrator-1"}"""))
        assertEquals("error error: null", pairing("ENABLE_HARDWARE", """{"token":"user-token-alice","integratorId":"integrator-1","hardwareId":"hw-1001"}"""))
    }
}
