// Stand-in for the gateway's local pair service (a device, which can't be had here): HTTPS with a
// self-signed certificate on 127.0.0.1, GET /safethings for the status and POST /safethings for the
// pair request and its confirmation, as InternalSafeThingsPairingManager and PairServiceClient call
// it. Each signature is checked with the HMAC-SHA256 key the app signs with; the gateway's identity
// comes from seed.json beside it.
package com.brarilia.standins

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.net.InetAddress
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class PairServiceStandIn(seed: JsonObject = CloudStandIn.seed()) : Dispatcher() {
    private val gateway = seed["gateway"].asJsonObject
    private val key = gateway["hmacKey"].asString
    /** The user the gateway is paired with, once a confirmation arrives. */
    var pairedUserId: String? = null
    val server = MockWebServer().also {
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
        it.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        it.dispatcher = this
    }

    fun start(port: Int = 10723) = server.start(InetAddress.getByName("127.0.0.1"), port)

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        if (request.method == "GET") {
            val id = url.queryParameter("_id") ?: ""
            return when {
                url.queryParameter("signature") != sign(id, key) -> error(id, 400, "Invalid signature")
                pairedUserId != null -> error(id, 401, "Unauthorized")
                else -> reply(id, "status", """{"paired":false}""")
            }
        }
        val payload = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val id = payload["_id"].asString
        val data = payload["data"].asJsonObject
        val content = data["content"].asString
        if (data["signature"].asString != sign(id + content, key)) {
            return error(id, 400, "Invalid signature")
        }
        val userId = JsonParser.parseString(String(Base64.getDecoder().decode(content))).asJsonObject["userId"].asString
        return when (data["type"].asString) {
            "pairRequest" -> reply(id, "pairRequest", JsonObject().apply {
                addProperty("userId", userId)
                for (field in listOf("hardwareId", "integratorId", "serialNumber")) add(field, gateway[field])
            }.toString())
            "pairConfirmationRequest" -> if (pairedUserId != null) error(id, 409, "Already paired") else {
                pairedUserId = userId
                reply(id, "pairConfirmation", """{"paired":true}""")
            }
            else -> error(id, 400, "Unknown request type")
        }
    }

    private fun sign(data: String, key: String): String = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        doFinal(data.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun reply(id: String, type: String, json: String): MockResponse {
        val content = Base64.getEncoder().encodeToString(json.toByteArray())
        val data = JsonObject().apply {
            addProperty("type", type)
            addProperty("content", content)
            addProperty("signature", sign(id + content, key))
        }
        return respond(200, id, data)
    }

    private fun error(id: String, status: Int, message: String) = respond(status, id, JsonObject().apply {
        addProperty("type", "error")
        add("content", JsonObject().apply {
            addProperty("id", id)
            addProperty("message", message)
        })
    })

    private fun respond(status: Int, id: String, data: JsonObject) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json")
        .setBody(JsonObject().apply {
            addProperty("_id", id)
            addProperty("version", 1)
            add("data", data)
        }.toString())
}
