/*
 * Checks the Utils helpers against fixed expected values, including the hex HMAC-SHA256 and
 * base64, and checks the message a pairing Error shows when the reply gives none.
 */
package com.brarilia.safethingspairingsdk.utils

import com.brarilia.safethingspairingsdk.models.ErrorContent
import com.brarilia.safethingspairingsdk.models.SafeThingsPairingApiResponse
import com.brarilia.safethingspairingsdk.models.SafethingsPairServiceResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class UtilsTest {
    @Test
    fun hmacIsTheHexHmacSha256OfTheData() {
        // RFC 4231, test case 2.
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
            Utils.generateHashWithHmac256("what do ya want for nothing?", "Jefe"))
    }

    @Test
    fun base64RoundTrips() {
        // The 14-byte JSON text is 4×3+2 bytes, so it encodes to 20 characters ending in a single
        // "=" pad.
        assertEquals("eyJ1c2VySWQiOiJhIn0=", Utils.encodeBase64("""{"userId":"a"}"""))
        assertEquals("""{"userId":"a"}""", Utils.decodeBase64(Utils.encodeBase64("""{"userId":"a"}""")))
    }

    @Test
    fun pairingErrorMessageFallsBackWhenTheReplyHasNone() {
        // A null reply and an empty service response both give the fallback text, while localError
        // keeps the text it is given.
        assertEquals("Unknown message", SafeThingsPairingApiResponse.Error(null).message)
        assertEquals("Unknown message", SafeThingsPairingApiResponse.Error(SafethingsPairServiceResponse<ErrorContent>()).message)
        assertEquals("Local error", SafeThingsPairingApiResponse.Error.localError("Local error").message)
    }
}
