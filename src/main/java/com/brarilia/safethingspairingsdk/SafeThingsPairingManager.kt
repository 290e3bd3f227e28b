package com.brarilia.safethingspairingsdk

import android.content.Context
import com.brarilia.safethingspairingsdk.core.ISafeThingsPairingManager
import com.brarilia.safethingspairingsdk.core.InternalSafeThingsPairingManager
import com.brarilia.safethingspairingsdk.core.cloud.SafeThingsInternalApiResponse
import com.brarilia.safethingspairingsdk.models.CheckPairingSnapshot
import com.brarilia.safethingspairingsdk.models.EnableHardwareResponse
import com.brarilia.safethingspairingsdk.models.ErrorSnapshot
import com.brarilia.safethingspairingsdk.models.PairingSnapshot
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

object SafeThingsPairingManager {
    /**
     * One instance serves every method of this object for the life of the process, so anything it
     * holds is shared by all callers.
     */
    private val internalSafeThingsPairingManager: ISafeThingsPairingManager = InternalSafeThingsPairingManager()

    /**
     * Change the environment used for the Api.
     * @param customEnvironment for the Api the user wants to change to.
     *
     * @return the environment returned by the internal manager.
     */
    fun setEnvironment(customEnvironment: String): String {
        // Unlike the other methods, this runs on the caller's thread and returns its result
        // directly, with no listener.
        return internalSafeThingsPairingManager.setEnvironment(customEnvironment)
    }

    /**
     *
     * Check the availability of the SafeThingsPairingService
     *
     * @param gatewayIp IP of the gateway, may be null.
     * @param context Application context.
     *
     * @return a CheckPairingSnapshot response via the listener, on the UI thread
     */

    fun checkSafeThingsPairingService(gatewayIp: String?, context: Context, listener: (CheckPairingSnapshot) -> Unit) {
        // The check runs on a background thread. An exception thrown inside this block reaches no
        // listener, so the caller then gets no callback.
        doAsync {
            val snapshot = internalSafeThingsPairingManager.checkSafeThingsPairingService(gatewayIp, context)
            // Anko delivers this on the main thread only while the receiver is still reachable.
            // The receiver here is this singleton object, so delivery is not dropped.
            uiThread {
                listener.invoke(snapshot)
            }
        }
    }


    /**
     *
     * Pair device with the Gateway.
     * On success, a PairingSnapshot object is delivered.

    In case of failure, an ErrorSnapshot is delivered.

     * @return a PairingSnapshot response via SafeThingsPairingListener
     */
    fun startPairing(
        userId: String,
        token: String,
        integratorId: String,
        gatewayIp: String?,
        context: Context,
        safeThingsPairingListener: SafeThingsPairingListener<PairingSnapshot>
    ) {
        doAsync {
            // The internal call may invoke this wrapper from any thread. Each callback re-posts to
            // the main thread so the caller's listener always runs there.
            internalSafeThingsPairingManager.startPairing(userId, token, integratorId, gatewayIp, context, object : SafeThingsPairingListener<PairingSnapshot> {
                override fun onSuccess(response: PairingSnapshot) {
                    // This is posted to the main thread from whichever thread called onSuccess, so
                    // the listener may run after startPairing has long returned.
                    uiThread {
                        safeThingsPairingListener.onSuccess(response)
                    }
                }

                // Failures take the same main-thread route as success, so callers never need their
                // own thread switch.
                override fun onFail(errorSnapshot: ErrorSnapshot) {
                    uiThread {
                        safeThingsPairingListener.onFail(errorSnapshot)
                    }
                }
            })
        }
    }

    /**
     *
     * Enable or Disable the available hardwares
     *
     * @param token It is used to identify the user.
     * @param integratorId It is the id of the integrator.
     * @param hardwareId The id of the hardware that the user want to enable/disable
     * @param enabled To decide either enable or not.
     *
     * @return an EnableHardwareResponse response via SafeThingsListener
     */

    fun enableHardware(
        token: String,
        integratorId: String,
        hardwareId: String,
        enabled: Boolean,
        safeThingsListener: SafeThingsListener<EnableHardwareResponse>
    ) {
        doAsync {
            // This uses the same wrapping as startPairing, but failures arrive as an internal Api
            // error rather than an ErrorSnapshot.
            internalSafeThingsPairingManager.enableHardware(token, integratorId, hardwareId, enabled, object : SafeThingsListener<EnableHardwareResponse> {
                override fun onSuccess(response: EnableHardwareResponse) {
                    uiThread {
                        safeThingsListener.onSuccess(response)
                    }
                }

                // The error object is forwarded unchanged to the caller.
                override fun onFail(errorResponse: SafeThingsInternalApiResponse.Error) {
                    uiThread {
                        safeThingsListener.onFail(errorResponse)
                    }
                }
            })
        }
    }

    /**
     *
     * Delete the already available hardware
     *
     * @param token It is used to identify the user.
     * @param integratorId It is the id of the integrator.
     * @param hardwareId The id of the hardware that the user wants to delete.
     *
     * @return a boolean response via SafeThingsListener
     */

    fun deleteHardware(
        token: String,
        integratorId: String,
        hardwareId: String,
        safeThingsListener: SafeThingsListener<Boolean>
    ) {
        doAsync {
            // The Boolean from the internal call is passed through as is, so false arrives through
            // onSuccess, not onFail.
            internalSafeThingsPairingManager.deleteHardware(token, integratorId, hardwareId, object : SafeThingsListener<Boolean> {
                override fun onSuccess(response: Boolean) {
                    uiThread {
                        safeThingsListener.onSuccess(response)
                    }
                }

                override fun onFail(errorResponse: SafeThingsInternalApiResponse.Error) {
                    uiThread {
                        safeThingsListener.onFail(errorResponse)
                    }
                }
            })
        }
    }

    /**
     *
     * Insert an IOT hardware to the current user
     *
     * @param token It is used to identify the user.
     * @param hardwareId The id of the hardware to associate.
     * @param activationCode The activation code which is associated with the hardware.
     *
     * @return a boolean response via SafeThingsListener
     */

    fun associateHardware(
        token: String,
        hardwareId: String,
        activationCode: String,
        safeThingsListener: SafeThingsListener<Boolean>
    ) {
        doAsync {
            // The activation code is forwarded untouched, and the result follows the same success
            // and failure rule as deleteHardware.
            internalSafeThingsPairingManager.associateHardware(token, hardwareId, activationCode, object : SafeThingsListener<Boolean> {
                override fun onSuccess(response: Boolean) {
                    uiThread {
                        safeThingsListener.onSuccess(response)
                    }
                }

                override fun onFail(errorResponse: SafeThingsInternalApiResponse.Error) {
                    uiThread {
                        safeThingsListener.onFail(errorResponse)
                    }
                }
            })
        }
    }
}
