/*
 * Launches the app through DartSide and checks that the launcher activity answers on all three
 * channels. It also checks how the captcha channel replies to a usable key, a blank key and no key
 * at all.
 */
package com.brarilia.safethings

import com.google.android.gms.safetynet.SafetyNet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launcherActivityRegistersTheThreeChannels() {
        val activity = DartSide.launch()
        val environment = DartSide.arguments("""{"environment":"staging"}""")
        // With the mock server set, SET_ENVIRONMENT replies the mock URL whatever the environment,
        // so this equality shows that the SDK channel is wired up.
        assertEquals(DartSide.cloud.url("/mobile/api/").toString(), DartSide.call(activity, DartSide.SDK, "SET_ENVIRONMENT", environment))
        assertEquals(DartSide.cloud.url("/").toString(), DartSide.call(activity, DartSide.PAIRING, "SET_ENVIRONMENT", environment))
        assertTrue(DartSide.call(activity, DartSide.CAPTCHA, "showCaptcha", mapOf("key" to "site-key")) is String)
    }

    @Test
    fun showCaptchaRepliesTheTokenOrNullOnFailure() {
        val activity = DartSide.launch()
        assertEquals(SafetyNet.getClient(activity).verifyWithRecaptcha("site-key").result.tokenResult,
            DartSide.call(activity, DartSide.CAPTCHA, "showCaptcha", mapOf("key" to "site-key")))
        // A key of one space is expected to reply null, not an error.
        assertNull(DartSide.call(activity, DartSide.CAPTCHA, "showCaptcha", mapOf("key" to " ")))
        // With no key argument at all, the call replies a channel error whose message is null.
        assertEquals("error error: null", DartSide.call(activity, DartSide.CAPTCHA, "showCaptcha", mapOf<String, Any?>()))
    }
}
