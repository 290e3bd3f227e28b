// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel: binds a handler to a channel name
// on the FlutterView, and replies an error when the handler throws, as the engine does.
package io.flutter.plugin.common

import io.flutter.view.FlutterView

class MethodChannel(private val messenger: FlutterView, private val name: String) {

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMessageHandler(name, handler?.let {
            MethodCallHandler { call, result ->
                try {
                    it.onMethodCall(call, result)
                } catch (e: RuntimeException) {
                    result.error("error", e.message, null)
                }
            }
        })
    }
}
