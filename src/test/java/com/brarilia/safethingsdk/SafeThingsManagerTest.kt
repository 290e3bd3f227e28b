package com.brarilia.safethingsdk

import com.brarilia.safethings.DartSide
import com.brarilia.safethingsdk.models.ActionArrayResource
import com.brarilia.safethingsdk.models.ActionPayloadResource
import com.brarilia.safethingsdk.models.ActionResource
import com.brarilia.safethingsdk.models.AuthResource
import com.brarilia.safethingsdk.models.CreateActionTypes
import com.brarilia.safethingsdk.models.DeviceArrayResource
import com.brarilia.safethingsdk.models.DevicesCategoriesArrayResource
import com.brarilia.safethingsdk.models.DevicesSubcategoriesArrayResource
import com.brarilia.safethingsdk.models.ErrorResponse
import com.brarilia.safethingsdk.models.FirewallArrayResource
import com.brarilia.safethingsdk.models.FirewallResource
import com.brarilia.safethingsdk.models.HardwareResource
import com.brarilia.safethingsdk.models.SafeThingsClientActionPayload
import com.brarilia.safethingsdk.models.SafeThingsClientCreateFirewallPayload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SafeThingsManagerTest {
    /** Makes one manager call and returns what its listener gets: the resource, or the ErrorResponse. */
    private fun <T> manager(call: (OnSafeThingsOperationSuccessListener<T>, OnSafeThingsOperationErrorListener) -> Unit): Any? =
        DartSide.await { done -> call(OnSafeThingsOperationSuccessListener { _, response -> done(response) }, OnSafeThingsOperationErrorListener { done(it) }) }

    @Before
    fun initialize() {
        DartSide.launch()
        // The cast makes setup fail unless init answered with an AuthResource rather than an
        // ErrorResponse.
        manager<AuthResource> { ok, error -> SafeThingsManager.init("user-token-alice", "integrator-1", ok, error) } as AuthResource
    }

    /**
     * Replies an ActionPayloadResource on success or an ErrorResponse, so callers cast or compare
     * as they need.
     */
    private fun scan(deviceId: String) = manager<ActionPayloadResource> { ok, error ->
        SafeThingsManager.createAction("hw-1001", SafeThingsClientActionPayload(CreateActionTypes.scan, deviceId, true), ok, error)
    }

    @Test
    fun getActionsListsTheCreatedActions() {
        val created = scan("dev-1") as ActionPayloadResource
        val actions = manager<ActionArrayResource> { ok, error -> SafeThingsManager.getActions("hw-1001", ok, error) } as ActionArrayResource
        assertEquals(listOf(created.data!!.id), actions.data.map { it.id })
        // Scanning an unknown device reaches the error listener with 404, which is compared with
        // equals.
        assertEquals(ErrorResponse(404, "No device with id dev-9."), scan("dev-9"))
    }

    @Test
    fun getActionGetsOneAction() {
        val id = (scan("dev-2") as ActionPayloadResource).data!!.id as String
        val action = manager<ActionResource> { ok, error -> SafeThingsManager.getAction("hw-1001", id, ok, error) } as ActionResource
        // A newly created action reads back with type scan and status pending.
        assertEquals(listOf(id, "scan", "pending"), listOf(action.data!!.id, action.data!!.attributes!!.actionType, action.data!!.attributes!!.status))
    }

    @Test
    fun getDeviceGetsOneDevice() {
        val device = manager<DeviceArrayResource> { ok, error -> SafeThingsManager.getDevice("hw-1001", "dev-1", ok, error) } as DeviceArrayResource
        // getDevice answers with an array resource that must hold exactly one device, hence
        // single().
        assertEquals(listOf("camera", "192.0.2.10"), device.data.single().attributes!!.let { listOf(it.hostname, it.ip) })
    }

    @Test
    fun getDevicesCategoriesListsThem() {
        val categories = manager<DevicesCategoriesArrayResource> { ok, error -> SafeThingsManager.getDevicesCategories("hw-1001", ok, error) }
        assertEquals(listOf("Camera", "Computer"), (categories as DevicesCategoriesArrayResource).data.map { it.attributes!!.deviceCategory })
    }

    @Test
    fun getDevicesSubcategoriesListsThem() {
        val subcategories = manager<DevicesSubcategoriesArrayResource> { ok, error -> SafeThingsManager.getDevicesSubcategories("hw-1001", ok, error) }
        assertEquals(listOf("Indoor camera 1", "Laptop 2"),
            (subcategories as DevicesSubcategoriesArrayResource).data.map { "${it.attributes!!.deviceSubCategory} ${it.attributes!!.deviceCategoryId}" })
    }

    @Test
    fun createFirewallRuleAddsAnEnabledRule() {
        val payload = SafeThingsClientCreateFirewallPayload(ruleName = "Block ssh", deviceId = "dev-1", ports = listOf(22), days = listOf("mon"))
        val rule = manager<FirewallResource> { ok, error -> SafeThingsManager.createFirewallRule("hw-1001", payload, ok, error) } as FirewallResource
        // The created rule comes back enabled, with the name and ports that were sent.
        assertEquals(listOf("Block ssh", listOf(22), true), rule.data!!.attributes!!.let { listOf(it.ruleName, it.ports, it.enabled) })
        val rules = manager<FirewallArrayResource> { ok, error -> SafeThingsManager.getFirewallRules("hw-1001", ok, error) } as FirewallArrayResource
        assertEquals(listOf("fw-1", "fw-2", rule.data!!.id), rules.data.map { it.id })
    }

    @Test
    fun getPairedHardwareGetsOneHardware() {
        val hardware = manager<HardwareResource> { ok, error -> SafeThingsManager.getPairedHardware("hw-1001", ok, error) } as HardwareResource
        assertEquals(listOf("hw-1001", "Home"), listOf(hardware.data!!.id, hardware.data!!.attributes!!.customName))
        // Unknown hardware reaches the error listener with 404.
        assertEquals(ErrorResponse(404, "No hardware with id hw-9."),
            manager<HardwareResource> { ok, error -> SafeThingsManager.getPairedHardware("hw-9", ok, error) })
    }

    @Test
    fun initRefusesABlankTokenOrIntegratorId() {
        val ok = OnSafeThingsOperationSuccessListener<AuthResource> { _, _ -> }
        // A blank token or an empty integrator id throws LibraryInitializationError at once,
        // before any listener runs, so the error listener can be null here.
        assertThrows(SafeThingsManager.LibraryInitializationError::class.java) { SafeThingsManager.init(" ", "integrator-1", ok, null) }
        assertThrows(SafeThingsManager.LibraryInitializationError::class.java) { SafeThingsManager.init("user-token-alice", "", ok, null) }
    }
}
