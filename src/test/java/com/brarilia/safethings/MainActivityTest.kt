package com.brarilia.safethings

import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startRegistersTheThreeChannels() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val replies = ArrayList<Any?>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { replies.add(result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies.add("error $errorMessage") }
            override fun notImplemented() { replies.add("notImplemented") }
        }
        activity.flutterView.invokeMethod("SAFE_THINGS_SDK_NATIVE_CHANNEL", "SET_ENVIRONMENT", mapOf("environment" to "staging"), result)
        activity.flutterView.invokeMethod("SAFE_THINGS_PAIRING_SDK_NATIVE_CHANNEL", "SET_ENVIRONMENT", mapOf("environment" to "staging"), result)
        activity.flutterView.invokeMethod("SAFE_THINGS_CONNECT_CAPTCHA_CHANNEL", "showCaptcha", mapOf("key" to ""), result)
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (replies.size == 3) break; Thread.sleep(20) }
        assertEquals(listOf<Any?>("https://staging.backend.example/mobile/api/", "https://staging.devices.example", null), replies)
    }
}
