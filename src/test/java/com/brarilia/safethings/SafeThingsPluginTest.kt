package com.brarilia.safethings

import com.brarilia.safethingsdk.networking.NetworkClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SafeThingsPluginTest {
    private lateinit var activity: MainActivity

    private fun sdk(method: String, arguments: String = "{}") =
        DartSide.call(activity, DartSide.SDK, method, DartSide.arguments(arguments))

    private fun fail(reply: Any?): String {
        // The reply must be a failure before its devMessage is read.
        assertFalse(json(reply)["isSuccessful"].asBoolean)
        return json(reply)["devMessage"].asString
    }

    @Before
    fun initialize() {
        activity = DartSide.launch()
        // The other tests rely on this authentication; clearing NetworkClient.cachedAuthToken
        // below makes calls fail with 401.
        assertEquals("""{"isSuccessful":true}""", sdk("INITIALIZE", """{"token":"user-token-alice","integratorId":"integrator-1"}"""))
    }

    @Test
    fun setEnvironmentRepliesTheUrlOfThatEnvironmentUnlessAMockServerIsSet() {
        withoutMockServer(NetworkClient::class.java) {
            assertEquals("https://staging.backend.example/mobile/api/", sdk("SET_ENVIRONMENT", """{"environment":"staging"}"""))
            // An environment name of one space is expected to give the test environment's URL.
            assertEquals("https://test.backend.example/mobile/api/", sdk("SET_ENVIRONMENT", """{"environment":" "}"""))
        }
        assertEquals(DartSide.cloud.url("/mobile/api/").toString(), sdk("SET_ENVIRONMENT", """{"environment":"staging"}"""))
    }

    @Test
    fun initializeAuthenticatesTheCallsAfterIt() {
        // Clearing the cached token undoes the @Before initialization, so the next call goes out
        // unauthenticated.
        NetworkClient.cachedAuthToken = null
        assertEquals("getHardware() failed with error:401 A valid session token is required.", fail(sdk("GET_HARDWARE")))
        // bob's token is refused at initialization with 401; initializing again with alice's token
        // restores access.
        assertEquals("Initialization failed with error:401 The token is not valid.",
            fail(sdk("INITIALIZE", """{"token":"user-token-bob","integratorId":"integrator-1"}""")))
        assertEquals("""{"isSuccessful":true}""", sdk("INITIALIZE", """{"token":"user-token-alice","integratorId":"integrator-1"}"""))
        assertEquals(listOf("hw-1001"), ids(body(sdk("GET_HARDWARE"))))
    }

    @Test
    fun getHardwareListsThePairedHardware() {
        val hardware = body(sdk("GET_HARDWARE"))
        assertEquals(listOf("hw-1001"), ids(hardware))
        assertEquals("Home", attributes(hardware)["customName"].asString)
    }

    @Test
    fun updateHardwareRenamesIt() {
        assertEquals("Office", attributes(body(sdk("UPDATE_HARDWARE", """{"hardwareId":"hw-1001","customName":"Office"}""")))["customName"].asString)
        // The rename appears in the update's reply and also persists, as the following
        // GET_HARDWARE shows.
        assertEquals("Office", attributes(body(sdk("GET_HARDWARE")))["customName"].asString)
    }

    @Test
    fun getDevicesListsTheDevicesOfTheHardware() {
        assertEquals(listOf("dev-1", "dev-2"), ids(body(sdk("GET_DEVICES", """{"hardwareId":"hw-1001"}"""))))
        assertEquals("getDevices() failed with error:404 No hardware with id hw-9.", fail(sdk("GET_DEVICES", """{"hardwareId":"hw-9"}""")))
    }

    @Test
    fun deleteDeviceRemovesIt() {
        assertEquals("""{"isSuccessful":true}""", sdk("DELETE_DEVICE", """{"hardwareId":"hw-1001","deviceId":"dev-2"}"""))
        assertEquals(listOf("dev-1"), ids(body(sdk("GET_DEVICES", """{"hardwareId":"hw-1001"}"""))))
        // Deleting the same device a second time fails with 404.
        assertEquals("deleteDevice() failed with error:404 No item with id dev-2.",
            fail(sdk("DELETE_DEVICE", """{"hardwareId":"hw-1001","deviceId":"dev-2"}""")))
    }

    @Test
    fun updateDeviceChangesTheGivenFields() {
        assertEquals("""{"isSuccessful":true}""", sdk("UPDATE_DEVICE",
            """{"hardwareId":"hw-1001","id":"dev-2","type":"devices","hostname":"work-laptop","model":"L5","categoryId":1,"subcategoryId":11}"""))
        // dev-2 is second in the list. The vendor, Initech, was not sent and must survive the
        // update, and the category ids read back as strings.
        val device = body(sdk("GET_DEVICES", """{"hardwareId":"hw-1001"}""")).asJsonArray[1].asJsonObject["attributes"].asJsonObject
        assertEquals(listOf("work-laptop", "L5", "Initech", "1", "11"),
            listOf("hostname", "model", "vendor", "deviceCategoryId", "deviceSubcategoryId").map { device[it].asString })
    }

    @Test
    fun getTrafficSumsOneDevicesTrafficOfTheLastDay() {
        val traffic = attributes(body(sdk("GET_TRAFFIC", """{"hardwareId":"hw-1001","deviceId":"dev-1"}""")))
        // Each entry is formatted as "protocol in out"; for dev-1 the expected totals are TCP
        // 5000/1000 and UDP 200/100.
        assertEquals(listOf("TCP 5000.0 1000.0", "UDP 200.0 100.0"), traffic["totalTrafficByProtocol"].asJsonArray.map {
            it.asJsonObject.let { total -> "${total["protocol"].asString} ${total["in"].asDouble} ${total["out"].asDouble}" }
        })
    }

    @Test
    fun getAllTrafficSumsTheWholeHardware() {
        val traffic = attributes(body(sdk("GET_ALL_TRAFFIC", """{"hardwareId":"hw-1001"}""")))
        // Hosts must come back in exactly this order.
        assertEquals(listOf("cdn.example.org", "mail.example.com", "dns.example.org"),
            traffic["totalTrafficByHost"].asJsonArray.map { it.asJsonObject["host"].asString })
        // Over the whole hardware, the first protocol total has 8000 in, more than dev-1's 5000
        // alone.
        assertEquals(8000.0, traffic["totalTrafficByProtocol"].asJsonArray[0].asJsonObject["in"].asDouble, 0.0)
    }

    @Test
    fun getAlertsListsTheAlertsOfTheLastWeek() {
        val alerts = body(sdk("GET_ALERTS", """{"hardwareId":"hw-1001"}"""))
        assertEquals(listOf("alert-1"), ids(alerts))
        // The payload is a nested object inside the alert's attributes.
        assertEquals("telnet", attributes(alerts)["payload"].asJsonObject["attackType"].asString)
    }

    @Test
    fun getDomainListsTheDomainsADeviceVisitedInTheLastWeek() {
        assertEquals(listOf("domain-1", "domain-2"), ids(body(sdk("GET_DOMAIN", """{"hardwareId":"hw-1001","deviceId":"dev-1"}"""))))
    }

    @Test
    fun getFirewallGetsOneRule() {
        assertEquals("Block telnet", attributes(body(sdk("GET_FIREWALL", """{"hardwareId":"hw-1001","firewallId":"fw-1"}""")))["ruleName"].asString)
    }

    @Test
    fun getAllFirewallListsTheRules() {
        assertEquals(listOf("fw-1", "fw-2"), ids(body(sdk("GET_ALL_FIREWALL", """{"hardwareId":"hw-1001"}"""))))
    }

    @Test
    fun deleteFirewallRemovesTheRule() {
        assertEquals("""{"isSuccessful":true}""", sdk("DELETE_FIREWALL", """{"hardwareId":"hw-1001","firewallId":"fw-2"}"""))
        // After the delete, only fw-1 is left.
        assertEquals(listOf("fw-1"), ids(body(sdk("GET_ALL_FIREWALL", """{"hardwareId":"hw-1001"}"""))))
    }

    @Test
    fun enableFirewallEnablesAndDisablesTheRule() {
        assertEquals(true, attributes(body(sdk("ENABLE_FIREWALL", """{"hardwareId":"hw-1001","firewallId":"fw-2","enabled":true}""")))["enabled"].asBoolean)
        assertEquals(false, attributes(body(sdk("ENABLE_FIREWALL", """{"hardwareId":"hw-1001","firewallId":"fw-1","enabled":false}""")))["enabled"].asBoolean)
        // Each reply shows the new state, and the list afterwards shows fw-1 disabled and fw-2
        // enabled.
        assertEquals(listOf(false, true), body(sdk("GET_ALL_FIREWALL", """{"hardwareId":"hw-1001"}""")).asJsonArray
            .map { it.asJsonObject["attributes"].asJsonObject["enabled"].asBoolean })
    }

    @Test
    fun actionScanStartsAScanOfTheDevice() {
        val action = attributes(body(sdk("ACTION_SCAN", """{"hardwareId":"hw-1001","deviceId":"dev-1"}""")))
        assertEquals("scan", action["actionType"].asString)
        // The plugin sends a scan with port scanning and three credential checks. The payload is
        // compared as exact JSON text, so field order matters.
        assertEquals("""{"deviceId":"dev-1","scanPorts":true,"checkCredentials":["ssh","telnet","httpBasicAuth"]}""", action["payload"].toString())
    }

    @Test
    fun callsWithAMissingArgumentReplyWhichOneIsMissing() {
        // Each entry maps a method to arguments that lack something, paired with the names the
        // error must list. Some methods name every required argument and others only the missing
        // one: UPDATE_HARDWARE names just customName, while DELETE_DEVICE names hardwareId too,
        // although it was sent.
        val missing = mapOf(
            "INITIALIZE" to ("""{"token":"t"}""" to "token, integratorId"),
            "UPDATE_HARDWARE" to ("""{"hardwareId":"hw-1001"}""" to "customName"),
            "GET_DEVICES" to ("{}" to "hardwareId"),
            "DELETE_DEVICE" to ("""{"hardwareId":"hw-1001"}""" to "hardwareId, deviceId"),
            "UPDATE_DEVICE" to ("""{"hardwareId":"hw-1001","id":"dev-1"}""" to "hardwareId, id, type"),
            "GET_TRAFFIC" to ("""{"deviceId":"dev-1"}""" to "hardwareId, deviceId"),
            "GET_FIREWALL" to ("""{"hardwareId":"hw-1001"}""" to "firewallId"),
            "ENABLE_FIREWALL" to ("""{"hardwareId":"hw-1001","firewallId":"fw-1"}""" to "enabled"),
            "ACTION_SCAN" to ("""{"deviceId":"dev-1"}""" to "hardwareId"),
        )
        for ((method, call) in missing) {
            // The method name is the assertion message, so a failure shows which entry broke.
            assertEquals(method, "Please call this method with ${call.second}", fail(sdk(method, call.first)))
        }
    }
}
