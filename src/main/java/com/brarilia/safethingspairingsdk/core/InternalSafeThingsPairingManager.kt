/*
 * Runs the SafeThings pairing flow and the cloud hardware operations behind
 * ISafeThingsPairingManager. startPairing validates its inputs and finds the local pair service by
 * probing the gateway on several ports. It then checks the service status, sends a signed
 * pairRequest, verifies the returned integrator id, creates the hardware in the cloud and finally
 * sends a signed pairConfirmationRequest, stopping at the first failure with a single onFail call.
 * A successful probe replaces the shared pairServiceClient, so later status and pair calls go to
 * the last port that answered. The enable, delete and associate methods only translate
 * NetworkClient results into listener calls, and every listener call happens before the method
 * returns.
 */
package com.brarilia.safethingspairingsdk.core

import android.content.Context
import android.net.wifi.WifiManager

import com.brarilia.safethingspairingsdk.SafeThingsListener
import com.brarilia.safethingspairingsdk.SafeThingsPairingListener
import com.brarilia.safethingspairingsdk.core.cloud.NetworkClient
import com.brarilia.safethingspairingsdk.core.cloud.SafeThingsInternalApiResponse
import com.brarilia.safethingspairingsdk.models.CheckPairingSnapshot
import com.brarilia.safethingspairingsdk.models.Data
import com.brarilia.safethingspairingsdk.models.EnableHardwareResponse
import com.brarilia.safethingspairingsdk.models.ErrorSnapshot
import com.brarilia.safethingspairingsdk.models.PairingError
import com.brarilia.safethingspairingsdk.models.PairingSnapshot
import com.brarilia.safethingspairingsdk.models.SafeThingsPairServiceRequestPayload
import com.brarilia.safethingspairingsdk.models.SafeThingsPairingApiResponse
import com.brarilia.safethingspairingsdk.utils.Utils

import java.net.InetAddress
import java.net.UnknownHostException

import okhttp3.HttpUrl

class InternalSafeThingsPairingManager : ISafeThingsPairingManager {
    /**
     * Starts at the default URL and is swapped by initialize whenever a probe succeeds; when no
     * port answers it keeps its previous value.
     */
    private var pairServiceClient = PairServiceClient(PairServiceClient.defaultUrl())
    /**
     * Shared by all cloud calls; setEnvironment and setMockServer reconfigure this same instance.
     */
    private val networkClient: NetworkClient = NetworkClient()

    override fun setEnvironment(customEnvironment: String): String {
        return networkClient.setEnvironment(customEnvironment)
    }

    override fun setMockServer(mockHttpUrl: HttpUrl): String {
        networkClient.setMockServer(mockHttpUrl)
        // The mock URL set on the pair client lasts only until the next initialize, which installs
        // a new client built from the probed URL.
        return pairServiceClient.setMockServer(mockHttpUrl)
    }

    /**
     * Besides reporting availability, this also replaces pairServiceClient when a port answers.
     */
    override fun checkSafeThingsPairingService(gatewayIp: String?, context: Context): CheckPairingSnapshot {
        return initialize(gatewayIp, context)
    }

    override fun startPairing(
        userId: String,
        token: String,
        integratorId: String,
        gatewayIp: String?,
        context: Context,
        safeThingsPairingListener: SafeThingsPairingListener<PairingSnapshot>
    ) {
        // The checks run in this order and only the first blank argument is reported; blank covers
        // both empty and whitespace-only strings.
        if (userId.isBlank()) {
            safeThingsPairingListener.onFail(ErrorSnapshot(PairingError.INVALID_USER_ID))
            return
        }

        if (token.isBlank()) {
            safeThingsPairingListener.onFail(ErrorSnapshot(PairingError.INVALID_TOKEN))
            return
        }

        if (integratorId.isBlank()) {
            safeThingsPairingListener.onFail(ErrorSnapshot(PairingError.INVALID_INTEGRATOR_ID))
            return
        }

        // Must run before any status or pair call, since those calls use the client that the probe
        // installs.
        if (!initialize(gatewayIp, context).isAvailable) {
            safeThingsPairingListener.onFail(ErrorSnapshot(PairingError.INITIALIZATION_ERROR))
            return
        }

        // A successful status check carries no data needed later; it only lets the flow continue.
        when (val safeThingsStatusResponse = safethingsStatus()) {
            is SafeThingsPairingApiResponse.Success -> {
            }
            is SafeThingsPairingApiResponse.Error -> {
                if (safeThingsStatusResponse.message == "Unauthorized") {
                    // An "Unauthorized" status is reported as an already paired hardware
                    safeThingsPairingListener.onFail(
                        ErrorSnapshot(
                            PairingError.SAFETHINGS_ALREADY_PAIRED,
                            safeThingsStatusResponse.message
                        )
                    )
                } else {
                    safeThingsPairingListener.onFail(
                        ErrorSnapshot(
                            PairingError.SAFETHINGS_STATUS_ERROR,
                            safeThingsStatusResponse.message
                        )
                    )
                }
                return
            }
        }

        val pairRequestResponse = pairRequest(userId)

        if (pairRequestResponse is SafeThingsPairingApiResponse.Error) {
            safeThingsPairingListener.onFail(
                ErrorSnapshot(
                    PairingError.SAFETHINGS_REQUEST_PAIRING_ERROR,
                    pairRequestResponse.message
                )
            )
            return
        }

        // The type check also gives the smart cast needed to read integratorIdAndHardwareId, so a
        // Success that lacks the id pair fails here as well.
        if (pairRequestResponse !is SafeThingsPairingApiResponse.Success || pairRequestResponse.integratorIdAndHardwareId == null) {
            safeThingsPairingListener.onFail(
                ErrorSnapshot(
                    PairingError.SAFETHINGS_REQUEST_PAIRING_ERROR,
                    "IntegratorId and/or hardwareId is invalid."
                )
            )
            return
        }

        // The pair destructures in order: integrator id first, hardware id second.
        val (incomingIntegratorId, hardwareId) = pairRequestResponse.integratorIdAndHardwareId!!

        // The device must report the same integrator id the caller supplied, so the cloud creation
        // below uses an id both sides agree on.
        if (integratorId != incomingIntegratorId) {
            safeThingsPairingListener.onFail(
                ErrorSnapshot(
                    PairingError.SAFETHINGS_REQUEST_PAIRING_ERROR,
                    "Cannot pair this hardware with provided integrator id, does not match."
                )
            )
            return
        }

        // The creation result body is not used; only success or failure matters, and on error its
        // detail becomes the snapshot message.
        when (val createHardwareResponse = createHardware(token, incomingIntegratorId, hardwareId)) {
            is SafeThingsInternalApiResponse.Success -> {
            }
            is SafeThingsInternalApiResponse.Error -> {
                safeThingsPairingListener.onFail(
                    ErrorSnapshot(
                        PairingError.SAFETHINGS_CREATE_HARDWARE_ERROR,
                        createHardwareResponse.detail
                    )
                )
                return
            }
        }

        // Confirmation is sent only after the cloud record exists; a failure here is reported, but
        // nothing below removes that record.
        when (val pairConfirmationRequestResponse = pairConfirmationRequest(userId)) {
            is SafeThingsPairingApiResponse.Success -> {
                // The caller's integratorId is used here; it equals the device's value at this
                // point.
                safeThingsPairingListener.onSuccess(
                    PairingSnapshot(
                        userId,
                        integratorId,
                        hardwareId
                    )
                )
                return
            }
            is SafeThingsPairingApiResponse.Error -> {
                // Matching is exact and case-sensitive; any other message becomes a confirmation
                // error.
                if (pairConfirmationRequestResponse.message == "Already paired") {
                    safeThingsPairingListener.onFail(
                        ErrorSnapshot(
                            PairingError.SAFETHINGS_ALREADY_PAIRED,
                            pairConfirmationRequestResponse.message
                        )
                    )
                    return
                }

                safeThingsPairingListener.onFail(
                    ErrorSnapshot(
                        PairingError.SAFETHINGS_PAIR_CONFIRMATION_ERROR,
                        pairConfirmationRequestResponse.message
                    )
                )
                return
            }
        }
    }

    override fun enableHardware(
        token: String,
        integratorId: String,
        hardwareId: String,
        enabled: Boolean,
        safeThingsListener: SafeThingsListener<EnableHardwareResponse>
    ) {
        when (val response = networkClient.enableHardware(token, integratorId, hardwareId, enabled)) {
            is SafeThingsInternalApiResponse.Success -> {
                // The cast throws if NetworkClient returns a different result type for this call.
                safeThingsListener.onSuccess(response.result as EnableHardwareResponse)
            }
            is SafeThingsInternalApiResponse.Error -> {
                safeThingsListener.onFail(response)
            }
        }
    }

    override fun deleteHardware(
        token: String,
        integratorId: String,
        hardwareId: String,
        safeThingsListener: SafeThingsListener<Boolean>
    ) {
        when (val response = networkClient.deleteHardware(token, integratorId, hardwareId)) {
            is SafeThingsInternalApiResponse.Success -> {
                // The response body is ignored; success is always reported as true.
                safeThingsListener.onSuccess(true)
            }
            is SafeThingsInternalApiResponse.Error -> {
                safeThingsListener.onFail(response)
            }
        }
    }

    override fun associateHardware(
        token: String,
        hardwareId: String,
        activationCode: String,
        safeThingsListener: SafeThingsListener<Boolean>
    ) {
        when (val response = networkClient.associateHardware(token, hardwareId, activationCode)) {
            is SafeThingsInternalApiResponse.Success -> {
                safeThingsListener.onSuccess(true)
            }
            is SafeThingsInternalApiResponse.Error -> {
                safeThingsListener.onFail(response)
            }
        }
    }

    private fun initialize(gatewayIp: String?, context: Context): CheckPairingSnapshot {
        val gateIp = getGatewayIp(gatewayIp, context)

        val url = if (gateIp != null) {
            "https://$gateIp"
        } else {
            "https://10.150.106.1"
        }

        // Probe ports 10723 to 60723 for the pair service
        for (port in 1..6) {
            // The loop digit is prefixed to 0723, so port 3 gives :30723 followed by /safethings/.
            val suffixedUrl = "$url:${port}0723/safethings/"

            val pairServiceClient = checkIfPortIsOpen(suffixedUrl)

            if (pairServiceClient != null) {
                this.pairServiceClient = pairServiceClient

                return CheckPairingSnapshot(true, url)
            }
        }
        return CheckPairingSnapshot(false, url)
    }

    private fun checkIfPortIsOpen(url: String): PairServiceClient? {
        // A fresh client is built for each candidate URL, and only a connected one is kept.
        val pairServiceClient = PairServiceClient(url)

        if (pairServiceClient.checkConnection()) {
            return pairServiceClient
        }

        return null
    }

    private fun getGatewayIp(gatewayIp: String?, context: Context): String? {
        // A non-blank gateway from the caller wins; null or blank falls back to the DHCP gateway.
        if (gatewayIp != null && gatewayIp.isNotBlank()) {
            return gatewayIp
        }

        // Any missing piece yields null: no application context, no Wi-Fi service, no DHCP info, or
        // a zero gateway when Wi-Fi is not connected.
        val dhcp = (context.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.dhcpInfo
        val gateway = intToInetAddress(dhcp?.gateway)
        // hostAddress gives the dotted textual form that is placed into the https URL.
        return gateway?.hostAddress
    }

    private fun intToInetAddress(hostAddress: Int?): InetAddress? {
        // Zero is the unconnected value mentioned above, so it means there is no gateway.
        if (hostAddress == null || hostAddress == 0) {
            return null
        }

        // The Int holds the address with its lowest byte as the first octet, so 0x04030201 becomes
        // the bytes [1, 2, 3, 4].
        val addressBytes = byteArrayOf(
            (0xff and hostAddress).toByte(),
            (0xff and (hostAddress shr 8)).toByte(),
            (0xff and (hostAddress shr 16)).toByte(),
            (0xff and (hostAddress shr 24)).toByte()
        )
        try {
            return InetAddress.getByAddress(addressBytes)
        } catch (e: UnknownHostException) {
            // getByAddress throws only for an array of illegal length, and this array always has
            // four bytes.
            throw AssertionError()
        }
    }

    private fun safethingsStatus(): SafeThingsPairingApiResponse {
        // The random id is signed on its own here, unlike the pair commands, where the encoded
        // payload is appended before signing.
        val uuid = Utils.generateRandomUUID()

        val signature = Utils.generateHashWithHmac256(uuid, "YOUR_HMAC_KEY")

        return pairServiceClient.safethingsStatus(uuid, signature)
    }

    private fun pairRequest(userId: String): SafeThingsPairingApiResponse {
        val uuid = Utils.generateRandomUUID()
        // Backslashes are escaped before quotes so that the backslash added for each quote is not
        // doubled again. For example, a"b becomes a\"b and a\b becomes a\\b.
        val escapedUserId = userId.replace("\\", "\\\\").replace("\"", "\\\"")
        val payloadRaw = "{\"userId\":\"$escapedUserId\"}"

        // The JSON text is Base64-encoded, and this encoded form, not the raw JSON, is what gets
        // signed and sent.
        val payloadEncodedData = Utils.encodeBase64(payloadRaw)

        // Signing the uuid concatenated with the encoded payload binds the two together, so
        // neither may change after this line.
        val signature = Utils.generateHashWithHmac256(uuid + payloadEncodedData, "YOUR_HMAC_KEY")

        // The same uuid that was signed is sent as _id, with version 1 and the command name
        // pairRequest in data.
        val safethingsPairServiceRequestPayload = SafeThingsPairServiceRequestPayload().apply {
            version = 1
            _id = uuid
            data = Data("pairRequest", payloadEncodedData, signature)
        }

        return pairServiceClient.pairRequest(safethingsPairServiceRequestPayload)
    }

    private fun pairConfirmationRequest(userId: String): SafeThingsPairingApiResponse {
        val uuid: String = Utils.generateRandomUUID()
        // Built exactly like pairRequest; only the command name differs, and it goes through the
        // same pairServiceClient.pairRequest call.
        val escapedUserId = userId.replace("\\", "\\\\").replace("\"", "\\\"")
        val payloadRaw = "{\"userId\":\"$escapedUserId\"}"

        val payloadEncodedData = Utils.encodeBase64(payloadRaw)

        val signature = Utils.generateHashWithHmac256(uuid + payloadEncodedData, "YOUR_HMAC_KEY")

        val safethingsPairServiceRequestPayload = SafeThingsPairServiceRequestPayload().apply {
            version = 1
            _id = uuid
            data = Data("pairConfirmationRequest", payloadEncodedData, signature)
        }

        return pairServiceClient.pairRequest(safethingsPairServiceRequestPayload)
    }

    /**
     * Public but not part of ISafeThingsPairingManager; a thin pass-through to NetworkClient that
     * startPairing uses.
     */
    fun createHardware(
        token: String,
        integratorId: String,
        hardwareId: String
    ): SafeThingsInternalApiResponse<Any?> {
        return networkClient.createHardware(token, integratorId, hardwareId)
    }
}
