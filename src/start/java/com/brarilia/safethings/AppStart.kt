// The app's start on this machine (see README): runs MainActivity under Robolectric with the
// stand-ins, then plays the calls file named by -Dcalls, one call a line: CHANNEL METHOD {json}.
// Lines "SafeThingsManager METHOD {json}" make the SDK's public calls that no channel reaches, and
// print what the listener gets. Not named like a test, so the test command does not run it.
package com.brarilia.safethings

import com.brarilia.safethingsdk.OnSafeThingsOperationErrorListener
import com.brarilia.safethingsdk.OnSafeThingsOperationSuccessListener
import com.brarilia.safethingsdk.SafeThingsManager
import com.brarilia.safethingsdk.models.SafeThingsClientCreateFirewallPayload
import com.google.gson.Gson
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = DartSide.launch()
        for (line in File(System.getProperty("calls")).readLines().filter { it.isNotBlank() && !it.startsWith("#") }) {
            val (target, method, json) = (line.split(" ", limit = 3) + "{}").take(3)
            val reply = if (target == "SafeThingsManager") {
                managerCall(method, json)
            } else {
                DartSide.call(activity, target, method, DartSide.arguments(json))
            }
            println("$target $method -> $reply")
        }
    }

    private fun managerCall(method: String, json: String): Any? = DartSide.await { done ->
        val arguments = DartSide.arguments(json)
        val hardwareId = arguments["hardwareId"] as String
        fun <T> success() = OnSafeThingsOperationSuccessListener<T> { _, response -> done(Gson().toJson(response)) }
        val error = OnSafeThingsOperationErrorListener { done("error ${it.code} ${it.details}") }
        when (method) {
            "getActions" -> SafeThingsManager.getActions(hardwareId, success(), error)
            "getAction" -> SafeThingsManager.getAction(hardwareId, arguments["actionId"] as String, success(), error)
            "getDevice" -> SafeThingsManager.getDevice(hardwareId, arguments["deviceId"] as String, success(), error)
            "getDevicesCategories" -> SafeThingsManager.getDevicesCategories(hardwareId, success(), error)
            "getDevicesSubcategories" -> SafeThingsManager.getDevicesSubcategories(hardwareId, success(), error)
            "createFirewallRule" -> SafeThingsManager.createFirewallRule(hardwareId,
                Gson().fromJson(json, SafeThingsClientCreateFirewallPayload::class.java), success(), error)
            "getPairedHardware" -> SafeThingsManager.getPairedHardware(hardwareId, success(), error)
            else -> done("unknown SafeThingsManager method $method")
        }
    }
}
