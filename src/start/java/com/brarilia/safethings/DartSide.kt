// Plays the Dart side of the Flutter app on this machine: starts the stand-ins for the cloud API
// and the gateway's pair service, points the app's cloud clients at this machine through their own
// setMockServer, launches the activity that the manifest declares as the launcher, and sends method
// calls on its FlutterView, waiting on the main looper for each reply. Used by AppStart and the tests.
package com.brarilia.safethings

import android.os.Looper
import com.brarilia.standins.CloudStandIn
import com.brarilia.standins.PairServiceStandIn
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import io.flutter.plugin.common.MethodChannel
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.util.logging.Level
import java.util.logging.Logger
import com.brarilia.safethingsdk.networking.NetworkClient as CloudClient
import com.brarilia.safethingspairingsdk.core.cloud.NetworkClient as PairingCloudClient

object DartSide {
    const val SDK = "SAFE_THINGS_SDK_NATIVE_CHANNEL"
    const val PAIRING = "SAFE_THINGS_PAIRING_SDK_NATIVE_CHANNEL"
    const val CAPTCHA = "SAFE_THINGS_CONNECT_CAPTCHA_CHANNEL"

    private val serverLog = Logger.getLogger(MockWebServer::class.java.name).apply { level = Level.WARNING }
    val cloud = MockWebServer().apply {
        dispatcher = CloudStandIn()
        start(InetAddress.getByName("127.0.0.1"), 0)
        CloudClient("").setMockServer(url("/mobile/api/"))
        PairingCloudClient().setMockServer(url("/"))
    }
    val pairService = PairServiceStandIn().apply { start() }

    /** Starts the app on fresh stand-in state, as the launcher would. */
    fun launch(): MainActivity {
        cloud.dispatcher = CloudStandIn()
        pairService.pairedUserId = null
        pairService.server.dispatcher = pairService
        val application = RuntimeEnvironment.getApplication()
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        val activityClass = Class.forName(intent.component!!.className).asSubclass(MainActivity::class.java)
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    /** Sends one method call on [channel] and returns its reply; an error or notImplemented as text. */
    fun call(activity: MainActivity, channel: String, method: String, arguments: Map<String, Any?>? = null): Any? = await { done ->
        activity.flutterView.invokeMethod(channel, method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) = done(result)
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = done("error $errorCode: $errorMessage")
            override fun notImplemented() = done("notImplemented")
        })
    }

    /** Runs [block] and the main looper until the block's callback is called. */
    fun await(block: ((Any?) -> Unit) -> Unit): Any? {
        val replies = ArrayList<Any?>()
        block { synchronized(replies) { replies.add(it) } }
        val deadline = System.currentTimeMillis() + 30_000
        while (synchronized(replies) { replies.isEmpty() }) {
            check(System.currentTimeMillis() < deadline) { "No reply within 30 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return replies[0]
    }

    /** Reads JSON arguments as Dart's codec hands them over: whole numbers as Int, objects as maps. */
    fun arguments(json: String): Map<String, Any?> {
        fun value(element: JsonElement): Any? = when {
            element.isJsonNull -> null
            element.isJsonObject -> element.asJsonObject.entrySet().associate { it.key to value(it.value) }
            element.isJsonArray -> element.asJsonArray.map { value(it) }
            element.asJsonPrimitive.isBoolean -> element.asBoolean
            element.asJsonPrimitive.isNumber -> element.asBigDecimal.let { if (it.scale() <= 0) it.toInt() else it.toDouble() }
            else -> element.asString
        }
        @Suppress("UNCHECKED_CAST")
        return value(JsonParser.parseString(json)) as Map<String, Any?>
    }
}
