// Stand-in for the Flutter engine's v1 FlutterView as a binary messenger: it keeps one handler per
// channel name, and hands a method call sent on a channel to that handler, as the engine does for
// a call from the Dart side. Calls pass as objects; no message codec runs.
package io.flutter.view

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FlutterView {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /**
     * Sends [method] with [arguments] on [channel]; the reply reaches [result]. A channel without a
     * handler replies notImplemented, as Dart sees a missing plugin.
     */
    fun invokeMethod(channel: String, method: String, arguments: Any?, result: MethodChannel.Result) {
        handlers[channel]?.onMethodCall(MethodCall(method, arguments), result) ?: result.notImplemented()
    }
}
