// Stand-in for Flutter's io.flutter.plugin.common.MethodCall: a method name and its arguments, a
// map of argument names to values as the Dart side sends them.
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<*, *>?)?.get(key) as T?
}
