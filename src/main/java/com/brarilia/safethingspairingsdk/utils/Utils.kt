package com.brarilia.safethingspairingsdk.utils

import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Ids, signatures and encodings of the pair service's requests.
 */
object Utils {
    fun generateRandomUUID(): String = UUID.randomUUID().toString()

    /**
     * The HMAC-SHA256 of data under key, as lower-case hex.
     */
    fun generateHashWithHmac256(data: String, key: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        return mac.doFinal(data.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    fun encodeBase64(data: String): String = Base64.getEncoder().encodeToString(data.toByteArray())

    fun decodeBase64(data: String): String = String(Base64.getDecoder().decode(data))
}
