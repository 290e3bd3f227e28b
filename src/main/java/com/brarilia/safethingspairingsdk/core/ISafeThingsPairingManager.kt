package com.brarilia.safethingspairingsdk.core

import android.content.Context

import com.brarilia.safethingspairingsdk.SafeThingsListener
import com.brarilia.safethingspairingsdk.SafeThingsPairingListener
import com.brarilia.safethingspairingsdk.models.CheckPairingSnapshot
import com.brarilia.safethingspairingsdk.models.EnableHardwareResponse
import com.brarilia.safethingspairingsdk.models.PairingSnapshot

import okhttp3.HttpUrl

/**
 * Contract for pairing a SafeThings device and managing its hardware record. startPairing rejects
 * a blank userId, token or integratorId before any network access. It also fails when the device
 * reports an integrator id different from the one passed in. enableHardware, deleteHardware and
 * associateHardware pass the cloud error response straight to onFail. Delete and associate report
 * success only as true.
 */
interface ISafeThingsPairingManager {
    /**
     * Probes the given address, or the DHCP gateway, for the pair service. When it is found, later
     * pairing calls use that port. The snapshot holds availability and the base URL without a
     * port.
     */
    fun checkSafeThingsPairingService(
        gatewayIp: String?,
        context: Context,
    ): CheckPairingSnapshot

    /**
     * Set the desired environment for network client
     * @param customEnvironment, the environment you want
     * @return a string, the environment reported by the network client
     */
    fun setEnvironment(customEnvironment: String): String

    /**
     * In case of usage with mock server it sets the url on the network and pair service clients
     * @param mockHttpUrl, the url to be set
     * @return a string, as reported by the pair service client
     */
    fun setMockServer(mockHttpUrl: HttpUrl): String

    /**
     * StartPairing is the function realizing the hardware registration.
     * The flow of this method is as follows: Checking the pairing service of the Eagle
     * /safethings (status and pairRequest) -> create hardware -> confirm hardware registration
     * @param userId: the userId of user that is trying to pair the safethings
     * @param token: the JWT token
     * @param integratorId: IntegratorId
     * @param gatewayIp: the gateway IP is the starting point of looking up the right endpoint of SDK check
     * null is allowed in which case it will take the IP given from DHCP
     * @param context: the context used to look up the gateway IP
     * @param safeThingsPairingListener: the callback that informs user of the results
     */
    fun startPairing(
        userId: String,
        token: String,
        integratorId: String,
        gatewayIp: String?,
        context: Context,
        safeThingsPairingListener: SafeThingsPairingListener<PairingSnapshot>,
    )

    /**
     * EnableHardware is to enable/ disable a hardware that is already paired
     * @param token: the JWT token
     * @param integratorId: IntegratorId
     * @param hardwareId: the hardware id of safethings
     * @param enabled: if the hardware should be enabled or not
     * @param safeThingsListener: the callback that informs user of the results
     */
    fun enableHardware(
        token: String,
        integratorId: String,
        hardwareId: String,
        enabled: Boolean,
        safeThingsListener: SafeThingsListener<EnableHardwareResponse>,
    )

    /**
     * DeleteHardware is to delete a hardware that is already paired
     * @param token: the JWT token
     * @param integratorId: IntegratorId
     * @param hardwareId: the hardware id of safethings
     * @param safeThingsListener: the callback that informs user of the results
     */
    fun deleteHardware(
        token: String,
        integratorId: String,
        hardwareId: String,
        safeThingsListener: SafeThingsListener<Boolean>,
    )

    /**
     * AssociateHardware is to associate an already existing hardware ( paired in the hardware api )
     * to a token
     * @param token: the JWT token
     * @param hardwareId: the hardware id of safethings
     * @param activationCode: the activation code
     * @param safeThingsListener: the callback that informs user of the results
     */
    fun associateHardware(
        token: String,
        hardwareId: String,
        activationCode: String,
        safeThingsListener: SafeThingsListener<Boolean>,
    )
}
