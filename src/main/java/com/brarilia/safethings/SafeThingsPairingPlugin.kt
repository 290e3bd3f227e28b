/*
 * Connects a Flutter method channel to the SafeThings pairing SDK on Android. setup registers one
 * handler that turns each incoming method name into a SafeThingsPairingMethod, reads named
 * arguments from the call, and passes them to SafeThingsPairingManager along with a callback or
 * listener. Every SDK outcome, failures included, comes back through result.success as a JSON
 * string. The Dart side must therefore inspect the payload rather than rely on channel errors. The
 * Activity given to setup is captured and handed only to the check and pairing calls.
 */
package com.brarilia.safethings

import android.app.Activity

import com.brarilia.safethingspairingsdk.SafeThingsListener
import com.brarilia.safethingspairingsdk.SafeThingsPairingListener
import com.brarilia.safethingspairingsdk.SafeThingsPairingManager
import com.brarilia.safethingspairingsdk.core.cloud.SafeThingsInternalApiResponse
import com.brarilia.safethingspairingsdk.models.EnableHardwareResponse
import com.brarilia.safethingspairingsdk.models.ErrorSnapshot
import com.brarilia.safethingspairingsdk.models.PairingSnapshot
import com.google.gson.Gson

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.FlutterView

class SafeThingsPairingPlugin {

    companion object {
        /**
         * The Dart side must open its MethodChannel with exactly this name, or its calls never
         * reach the handler.
         */
        private const val SAFE_THINGS_PAIRING_SDK_NATIVE_CHANNEL = "SAFE_THINGS_PAIRING_SDK_NATIVE_CHANNEL"
    }

    /**
     * Each call registers a handler on a new channel object bound to this name, replacing any
     * handler registered earlier for the same name.
     */
    fun setup(flutterView: FlutterView, activity: Activity) {
        MethodChannel(flutterView, SAFE_THINGS_PAIRING_SDK_NATIVE_CHANNEL)
                .setMethodCallHandler { methodCall, result ->
                    val methodName = methodCall.method
                    // valueOf compares names case-sensitively, so the Dart side must send
                    // "START_PAIRING", not "startPairing". A name with no matching constant makes
                    // valueOf throw.
                    when (SafeThingsPairingMethod.valueOf(methodName)) {
                        SafeThingsPairingMethod.SET_ENVIRONMENT -> setEnvironment(methodCall, result)
                        SafeThingsPairingMethod.CHECK -> {
                            // gatewayIp is read without !!, so it may be absent and is passed on
                            // as null.
                            val gatewayIp = methodCall.argument<String>("gatewayIp")
                            // Gson serializes the snapshot handed to the callback, and the handler
                            // returns it as the call's result.
                            SafeThingsPairingManager.checkSafeThingsPairingService(gatewayIp, activity) { checkPairingSnapshot ->
                                result.success(Gson().toJson(checkPairingSnapshot))
                            }
                        }
                        SafeThingsPairingMethod.START_PAIRING -> {
                            // A missing userId, token or integratorId makes !! throw a
                            // NullPointerException before the SDK is called. Only gatewayIp may be
                            // left out.
                            val userId = methodCall.argument<String>("userId")!!
                            val token = methodCall.argument<String>("token")!!
                            val integratorId = methodCall.argument<String>("integratorId")!!
                            val gatewayIp = methodCall.argument<String>("gatewayIp")
                            SafeThingsPairingManager.startPairing(userId, token, integratorId, gatewayIp, activity, object : SafeThingsPairingListener<PairingSnapshot> {
                                override fun onSuccess(response: PairingSnapshot) {
                                    result.success(Gson().toJson(response))
                                }

                                // Failure also goes through result.success, carrying the
                                // serialized ErrorSnapshot instead of a PairingSnapshot. Both
                                // outcomes reach Dart as JSON strings that it must tell apart by
                                // content.
                                override fun onFail(errorSnapshot: ErrorSnapshot) {
                                    result.success(Gson().toJson(errorSnapshot))
                                }
                            })
                        }
                        SafeThingsPairingMethod.ENABLE_HARDWARE -> enableHardware(methodCall, result)
                        SafeThingsPairingMethod.DELETE_HARDWARE -> deleteHardware(methodCall, result)
                        SafeThingsPairingMethod.ASSOCIATE_HARDWARE -> associateHardware(methodCall, result)
                        else -> result.notImplemented()
                    }
                }
    }

    private fun setEnvironment(methodCall: MethodCall, result: MethodChannel.Result) {
        val environment = methodCall.argument<String>("environment")!!
        // Whatever the SDK's setEnvironment returns is sent back unchanged as the channel result.
        result.success(SafeThingsPairingManager.setEnvironment(environment))
    }

    private fun enableHardware(methodCall: MethodCall, result: MethodChannel.Result) {
        val token = methodCall.argument<String>("token")!!
        val integratorId = methodCall.argument<String>("integratorId")!!
        val hardwareId = methodCall.argument<String>("hardwareId")!!
        // All four arguments are required; a missing one throws at its !! before the SDK call
        // starts.
        val enabled = methodCall.argument<Boolean>("enabled")!!
        SafeThingsPairingManager.enableHardware(
            token, integratorId, hardwareId, enabled,
            object : SafeThingsListener<EnableHardwareResponse> {
                override fun onSuccess(response: EnableHardwareResponse) {
                    // A null attributes yields a null enabled field.
                    result.success(
                        EnabledHardwareSnapshot(
                            true, hardwareId,
                            response.data.attributes?.enabled, null
                        ).toJson()
                    )
                }

                // On failure the enabled value is null, and the SDK error is first turned into a
                // JSON string and then nested inside the snapshot's JSON. Dart must decode twice
                // to read the error fields.
                override fun onFail(errorResponse: SafeThingsInternalApiResponse.Error) {
                    result.success(
                        EnabledHardwareSnapshot(
                            false, hardwareId,
                            null, Gson().toJson(errorResponse)
                        ).toJson()
                    )
                }
            })
    }

    private fun deleteHardware(methodCall: MethodCall, result: MethodChannel.Result) {
        val token = methodCall.argument<String>("token")!!
        val integratorId = methodCall.argument<String>("integratorId")!!
        val hardwareId = methodCall.argument<String>("hardwareId")!!
        SafeThingsPairingManager.deleteHardware(
            token, integratorId, hardwareId,
            object : SafeThingsListener<Boolean> {
                override fun onSuccess(response: Boolean) {
                    // The SDK's Boolean response goes in alongside a fixed true flag, so a call
                    // that completed can still report a false outcome.
                    result.success(DeleteHardwareSnapshot(true, hardwareId, response, null).toJson())
                }

                override fun onFail(errorResponse: SafeThingsInternalApiResponse.Error) {
                    result.success(
                        DeleteHardwareSnapshot(false, hardwareId, null, Gson().toJson(errorResponse)).toJson()
                    )
                }
            })
    }

    /**
     * Unlike enableHardware and deleteHardware, this call reads and sends no integratorId.
     */
    private fun associateHardware(methodCall: MethodCall, result: MethodChannel.Result) {
        val token = methodCall.argument<String>("token")!!
        val hardwareId = methodCall.argument<String>("hardwareId")!!
        val activationCode = methodCall.argument<String>("activationCode")!!
        SafeThingsPairingManager.associateHardware(
            token, hardwareId, activationCode,
            object : SafeThingsListener<Boolean> {
                override fun onSuccess(response: Boolean) {
                    result.success(AssociateHardwareSnapshot(true, hardwareId, response, null).toJson())
                }

                override fun onFail(errorResponse: SafeThingsInternalApiResponse.Error) {
                    // As in the other hardware calls, the error travels as a JSON string nested
                    // inside the snapshot's JSON, with a null outcome value.
                    result.success(
                        AssociateHardwareSnapshot(false, hardwareId, null, Gson().toJson(errorResponse)).toJson()
                    )
                }
            })
    }
}
