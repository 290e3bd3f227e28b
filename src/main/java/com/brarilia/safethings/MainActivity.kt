/*
 * The Flutter host activity. It registers the generated plugins, then attaches three method
 * channel plugins to the activity's FlutterView.
 */
package com.brarilia.safethings

import android.os.Bundle
import io.flutter.app.FlutterActivity
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GeneratedPluginRegistrant.registerWith(this)
        // Each plugin gets its own instance and channel on the same flutterView, which is read
        // after super.onCreate.
        SafeThingsPlugin().setup(flutterView, this)
        ConnectCaptchaPlugin().setup(flutterView, this)
        SafeThingsPairingPlugin().setup(flutterView, this)
    }
}
