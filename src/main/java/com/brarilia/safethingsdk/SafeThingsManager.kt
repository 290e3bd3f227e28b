package com.brarilia.safethingsdk

import com.brarilia.safethingsdk.models.ActionArrayResource
import com.brarilia.safethingsdk.models.ActionPayloadResource
import com.brarilia.safethingsdk.models.ActionResource
import com.brarilia.safethingsdk.models.AlertsArrayResource
import com.brarilia.safethingsdk.models.AuthResource
import com.brarilia.safethingsdk.models.DeviceArrayResource
import com.brarilia.safethingsdk.models.DeviceResource
import com.brarilia.safethingsdk.models.DevicesCategoriesArrayResource
import com.brarilia.safethingsdk.models.DevicesSubcategoriesArrayResource
import com.brarilia.safethingsdk.models.DomainArrayResource
import com.brarilia.safethingsdk.models.FirewallArrayResource
import com.brarilia.safethingsdk.models.FirewallResource
import com.brarilia.safethingsdk.models.HardwareArrayResource
import com.brarilia.safethingsdk.models.HardwareResource
import com.brarilia.safethingsdk.models.SafeThingsClientActionPayload
import com.brarilia.safethingsdk.models.SafeThingsClientCreateFirewallPayload
import com.brarilia.safethingsdk.models.SafeThingsClientUpdateDevice
import com.brarilia.safethingsdk.models.SafeThingsClientUpdateFirewallPayload
import com.brarilia.safethingsdk.models.SafeThingsClientUpdateHardware
import com.brarilia.safethingsdk.models.TrafficArrayResource
import com.brarilia.safethingsdk.networking.NetworkClient

import kotlin.jvm.JvmStatic

import okhttp3.ResponseBody

import org.jetbrains.anko.doAsync

class SafeThingsManager {

    class LibraryInitializationError(message: String) : Throwable(message)

    companion object {
        /**
         * Stays null until init succeeds, and the task of every call below dereferences it with
         * `!!`. Calling any of them first throws a NullPointerException on the background thread
         * rather than to the caller, and neither listener is invoked.
         */
        internal var networkClient: NetworkClient? = null

        /**
         * Initialize the SafeThings libary.
         * @param token Auth token
         * @param integratorId Integrator id to which the hardware was paired
         */
        @Throws(LibraryInitializationError::class)
        @JvmStatic
        fun init(token: String,
                 integratorId: String,
                 successListener: OnSafeThingsOperationSuccessListener<AuthResource>,
                 errorListener: OnSafeThingsOperationErrorListener?) {
            // Empty or whitespace-only values are rejected before a client is built. A failed call
            // leaves any client from an earlier init in place.
            if (integratorId.isNullOrBlank() || token.isNullOrBlank()) {
                throw LibraryInitializationError("Please provide valid hardwareId and token. SafeThings Initialization failed!")
            }
            // Each successful init replaces the shared client. Queued tasks read the field when
            // they run, not when they were queued, so they may use the newer client.
            networkClient = NetworkClient(integratorId)
            // init returns before authentication finishes. Nothing here makes later requests wait
            // for it, so a request made right after init is not ordered after authentication by
            // this class.
            // The field is read inside the task, so a concurrent init can change which client is
            // used.
            doAsync(task = SafeThingsManagerInitCallback(token, successListener, errorListener))
        }

        /**
         * Set the given custom environment as default.
         */
        fun setEnvironment(customEnvironment: String): String {
            // Builds a throwaway client with an empty integrator id only to reach setEnvironment.
            // The shared networkClient field is not touched, and this works before init.
            return NetworkClient("").setEnvironment(customEnvironment)
        }

        /**
         * Install an action on the hardware.
         *  @param hardwareId Target hardware
         *  @param safeThingsClientActionPayload Payload to configure action
         *  @return [ActionPayloadResource]
         */
        @JvmStatic
        fun createAction(hardwareId: String,
                         safeThingsClientActionPayload: SafeThingsClientActionPayload,
                         successListener: OnSafeThingsOperationSuccessListener<ActionPayloadResource>,
                         errorListener: OnSafeThingsOperationErrorListener?) {
            // As in every call below, the listeners are passed through unchanged and are invoked
            // from within the task, not from this class.
            doAsync(task = CreateActionTask(hardwareId, safeThingsClientActionPayload, successListener, errorListener))
        }

        /**
         * Get a list of all actions from the hardware.
         *  @param hardwareId Target hardware
         *  @return [ActionArrayResource]
         */
        @JvmStatic
        fun getActions(hardwareId: String,
                       successListener: OnSafeThingsOperationSuccessListener<ActionArrayResource>,
                       errorListener: OnSafeThingsOperationErrorListener?) {
            doAsync(task = GetActionsTask(hardwareId, successListener, errorListener))
        }

        /**
         * Get an action from the hardware.
         *  @param actionId Target action
         *  @param hardwareId Target hardware
         *  @return [ActionResource]
         */
        @JvmStatic
        fun getAction(hardwareId: String,
                      actionId: String,
                      successListener: OnSafeThingsOperationSuccessListener<ActionResource>,
                      errorListener: OnSafeThingsOperationErrorListener?) {
            // GetActionTask takes the action id before the hardware id, the reverse of this method's
            // parameters. Keep this order when editing the call.
            doAsync(task = GetActionTask(actionId, hardwareId, successListener, errorListener))
        }

        /**
         * Get a list of alerts from the hardware.
         *  @param hardwareId Target hardware
         *  @param filterRange Optional. Range filter
         *  @param filterCount Optional. Count filter
         *  @return [AlertsArrayResource]
         */
        @JvmStatic
        fun getAlerts(hardwareId: String,
                      filterRange: String?,
                      filterCount: Int?,
                      successListener: OnSafeThingsOperationSuccessListener<AlertsArrayResource>,
                      errorListener: OnSafeThingsOperationErrorListener?) {
            // Filters are built on the caller's thread before the task is queued, so the task
            // captures a finished list. A null filter is omitted, so with both null the list is
            // empty. When both are given, range always comes before count.
            var filterOptions: MutableList<Pair<String, String>> = ArrayList()
            filterRange?.let {
                filterOptions.add(Pair("range", it))
            }
            filterCount?.let {
                // The count is sent as its decimal text, e.g. 25 becomes ("count", "25"). Zero and
                // negative values are passed through unchecked.
                filterOptions.add(Pair("count", it.toString()))
            }
            doAsync(task = GetAlertsCallback(hardwareId, filterOptions, successListener, errorListener))
        }

        /**
         * Get a list of all connected devices from the hardware.
         *  @param hardwareId Target hardware
         *  @return [DeviceArrayResource]
         */
        @JvmStatic
        fun getDevices(hardwareId: String,
                       successListener: OnSafeThingsOperationSuccessListener<DeviceArrayResource>,
                       errorListener: OnSafeThingsOperationErrorListener?) {
            doAsync(task = GetDevicesCallback(hardwareId, successListener, errorListener))
        }

        /**
         * Get a certin connected device from the hardware.
         *  @param hardwareId Target hardware
         *  @param deviceId Target device
         *  @return [DeviceArrayResource]
         */
        @JvmStatic
        fun getDevice(hardwareId: String,
                      deviceId: String,
                      successListener: OnSafeThingsOperationSuccessListener<DeviceArrayResource>,
                      errorListener: OnSafeThingsOperationErrorListener?) {
            doAsync(task = GetDeviceCallback(hardwareId, deviceId, successListener, errorListener))
        }

        /**
         * Get a list of all devices categories from the hardware.
         *  @param hardwareId Target hardware
         *  @return [DevicesCategoriesArrayResource]
         */
        @JvmStatic
        fun getDevicesCategories(hardwareId: String,
                                 successListener: OnSafeThingsOperationSuccessListener<DevicesCategoriesArrayResource>,
                                 errorListener: OnSafeThingsOperationErrorListener?) {
            doAsync(task = GetDevicesCategoriesCallback(hardwareId, successListener, errorListener))
        }

        /**
         * Get a list of all devices subcategories from the hardware.
         *  @param hardwareId Target hardware
         *  @return [DevicesSubcategoriesArrayResource]
         */
        @JvmStatic
        fun getDevicesSubcategories(hardwareId: String,
                                    successListener: OnSafeThingsOperationSuccessListener<DevicesSubcategoriesArrayResource>,
                                    errorListener: OnSafeThingsOperationErrorListener?) {
            doAsync(task = GetDevicesSubcategoriesTask(hardwareId, successListener, errorListener))
        }

        /**
         * Modify a certain device from the hardware.
         *  @param hardwareId Target hardware
         *  @param deviceId Target device
         *  @param safeThingsClientUpdateDevice Device payload data
         *  @return [DeviceResource]
         */
        @JvmStatic
        fun updateDevice(hardwareId: String,
                         deviceId: String,
                         safeThingsClientUpdateDevice: SafeThingsClientUpdateDevice,
                         successListener: OnSafeThingsOperationSuccessListener<DeviceResource>,
                         errorListener: OnSafeThingsOperationErrorListener?) {
            doAsync(task = SafeThingsManagerUpdateDeviceCallback(hardwareId, deviceId, safeThingsClientUpdateDevice, successListener, errorListener))
        }

        /**
         * Delete a certain device from the hardware.
         *  @param hardwareId Target hardware
         *  @param deviceId Target device
         *  @return Nothing if the request succeeds.
         */
        @JvmStatic
        fun deleteDevice(hardwareId: String,
                         deviceId: String,
                         successListener: OnSafeThingsOperationSuccessListener<Any>,
                         errorListener: OnSafeThingsOperationErrorListener?) {
            // The success listener is typed Any, so callers get no typed payload for a delete.
            doAsync(task = DeleteDeviceTask(hardwareId, deviceId, successListener, errorListener))
        }

        /**
         * Get a list of domains from the hardware.
         *  @param hardwareId Target hardware
         *  @param filterRange Optional. Range filter
         *  @param filterCount Optional. Count filter
         *  @return [DomainArrayResource]
         */
        @JvmStatic
        fun getDomains(hardwareId: String,
                       deviceId: String,
                       filterRange: String? = null,
                       filterCount: Int? = null,
                       successListener: OnSafeThingsOperationSuccessListener<DomainArrayResource>,
                       errorListener: OnSafeThingsOperationErrorListener?) {
            // The null defaults on the filters sit before the required listeners. Kotlin callers
            // must therefore name the listener arguments to skip them, and Java callers always see
            // the full signature because there is no @JvmOverloads.
            var filterOptions: MutableList<Pair<String, String>> = ArrayList()
            filterRange?.let {
                filterOptions.add(Pair("range", it))
            }
            filterCount?.let {
                // Same encoding as in getAlerts: an Int count becomes a ("count", text) pair, and
                // a null count adds nothing.
                filterOptions.add(Pair("count", it.toString()))
            }
            doAsync(task = GetDomainsTask(hardwareId, deviceId, filterOptions, successListener, errorListener))
        }

        /**
         * Create a firewall rule.
         *  @param hardwareId Target hardware
         *  @param safeThingsClientFirewallPayload Payload for the firewall rule
         *  @return [FirewallResource]
         */
        @JvmStatic
        fun createFirewallRule(hardwareId: String,
                               safeThingsClientFirewallPayload: SafeThingsClientCreateFirewallPayload,
                               successListener: OnSafeThingsOperationSuccessListener<FirewallResource>,
                               errorListener: OnSafeThingsOperationErrorListener?) {
            doAsync(task = CreateFirewallRuleTask(hardwareId, safeThingsClientFirewallPayload, successListener, errorListener))
        }

        /**
         * Get a list of firewall rules from the hardware.
         *  @param hardwareId Target hardware
         *  @return [FirewallArrayResource]
         */
        @JvmStatic
        fun getFirewallRules(hardwareId: String,
                             successListener: OnSafeThingsOperationSuccessListener<FirewallArrayResource>,
                             errorListener: OnSafeThingsOperationErrorListener?) {
            doAsync(task = GetFirewallRulesTask(hardwareId, successListener, errorListener))
        }

        /**
         * Get a single firewall rule from the hardware.
         *  @param hardwareId Target hardware
         *  @param firewallRuleId Target firewall rule
         *  @return [FirewallArrayResource]
         */
        @JvmStatic
        fun getFirewallRule(hardwareId: String,
                            firewallRuleId: String,
                            successListener: OnSafeThingsOperationSuccessListener<FirewallArrayResource>,
                            errorListener: OnSafeThingsOperationErrorListener?) {
            doAsync(task = GetFirewallRuleTask(hardwareId, firewallRuleId, successListener, errorListener))
        }

        /**
         * Modify a firewall rule.
         *  @param hardwareId Target hardware
         *  @param firewallRuleId Target firewall rule
         *  @param safeThingsClientFirewallPayload Payload for the firewall rule
         *  @return [FirewallResource]
         */
        @JvmStatic
        fun updateFirewallRule(hardwareId: String,
                               firewallRuleId: String,
                               safeThingsClientFirewallPayload: SafeThingsClientUpdateFirewallPayload,
                               successListener: OnSafeThingsOperationSuccessListener<FirewallResource>,
                               errorListener: OnSafeThingsOperationErrorListener?) {
            doAsync(task = SafeThingsManagerUpdateFirewallRuleCallback(hardwareId, firewallRuleId, safeThingsClientFirewallPayload, successListener, errorListener))
        }

        /**
         * Delete a certain firewall rule.
         *  @param hardwareId Target hardware
         *  @param firewallRuleId Target firewall rule
         *  @return Nothing if the request succeeds.
         */
        @JvmStatic
        fun deleteFirewallRule(hardwareId: String,
                               firewallRuleId: String,
                               successListener: OnSafeThingsOperationSuccessListener<ResponseBody>,
                               errorListener: OnSafeThingsOperationErrorListener?) {
            // The success listener here receives the raw OkHttp ResponseBody, unlike deleteDevice,
            // which uses Any.
            doAsync(task = DeleteFirewallRuleTask(hardwareId, firewallRuleId, successListener, errorListener))
        }

        /**
         * Get all paired hardware.
         *  @return [HardwareArrayResource]
         */
        @JvmStatic
        fun getAllPairedHardware(successListener: OnSafeThingsOperationSuccessListener<HardwareArrayResource>,
                                 errorListener: OnSafeThingsOperationErrorListener?) {
            // Needs no hardware id, but still requires init because it goes through the shared
            // client.
            doAsync(task = GetAllPairedHardwareCallback(successListener, errorListener))
        }

        /**
         * Get a certain paired hardware.
         *  @param hardwareId Target hardware
         *  @return [HardwareResource]
         */
        @JvmStatic
        fun getPairedHardware(hardwareId: String,
                              successListener: OnSafeThingsOperationSuccessListener<HardwareResource>,
                              errorListener: OnSafeThingsOperationErrorListener?) {
            doAsync(task = GetPairedHardwareTask(hardwareId, successListener, errorListener))
        }

        /**
         * Modify the hardware.
         *  @param hardwareId Target hardware
         *  @param hardware Payload for the hardware
         *  @return [HardwareResource]
         */
        @JvmStatic
        fun updateHardware(hardwareId: String,
                           hardware: SafeThingsClientUpdateHardware,
                           successListener: OnSafeThingsOperationSuccessListener<HardwareResource>,
                           errorListener: OnSafeThingsOperationErrorListener?) {
            doAsync(task = SafeThingsManagerUpdateHardwareCallback(hardwareId, hardware, successListener, errorListener))
        }

        /**
         * Get a list of recent network traffic for the given device of the hardware.
         *  @param hardwareId Target hardware
         *  @param deviceId Target device
         *  @param filterRange Optional. Range filter
         *  @param filterCount Optional. Count filter
         *  @return [TrafficArrayResource]
         */
        @JvmStatic
        fun getTraffic(hardwareId: String,
                       deviceId: String,
                       filterRange: String? = null,
                       filterCount: Int? = null,
                       successListener: OnSafeThingsOperationSuccessListener<TrafficArrayResource>,
                       errorListener: OnSafeThingsOperationErrorListener?) {
            // Same filter rules as getAlerts: range before count, nulls omitted, and the count
            // turned into text.
            var filterOptions: MutableList<Pair<String, String>> = ArrayList()
            filterRange?.let {
                filterOptions.add(Pair("range", it))
            }
            filterCount?.let {
                filterOptions.add(Pair("count", it.toString()))
            }
            doAsync(task = GetTrafficTask(hardwareId, deviceId, filterOptions, successListener, errorListener))
        }

        /**
         * Get a list of recent network traffic for the given hardware.
         *  @param hardwareId Target hardware
         *  @param filterRange Optional. Range filter
         *  @param filterCount Optional. Count filter
         *  @return [TrafficArrayResource]
         */
        @JvmStatic
        fun getAllTraffic(hardwareId: String,
                          filterRange: String? = null,
                          filterCount: Int? = null,
                          successListener: OnSafeThingsOperationSuccessListener<TrafficArrayResource>,
                          errorListener: OnSafeThingsOperationErrorListener?) {
            // Same filter handling as getTraffic, but no device id is sent, so the request is
            // scoped to the whole hardware.
            var filterOptions: MutableList<Pair<String, String>> = ArrayList()
            filterRange?.let {
                filterOptions.add(Pair("range", it))
            }
            filterCount?.let {
                filterOptions.add(Pair("count", it.toString()))
            }
            doAsync(task = GetAllTrafficCallback(hardwareId, filterOptions, successListener, errorListener))
        }
    }
}
