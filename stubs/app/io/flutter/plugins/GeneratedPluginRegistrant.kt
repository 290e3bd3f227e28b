// Stand-in for the registrant that the Flutter tool generates for the app's Dart plugins. The app
// uses no Dart plugin, so there is nothing to register.
package io.flutter.plugins

import io.flutter.app.FlutterActivity

object GeneratedPluginRegistrant {
    @JvmStatic
    fun registerWith(registry: FlutterActivity) = Unit
}
