// Stand-in for the Flutter engine's v1 embedding (io.flutter.app.FlutterActivity): an Activity that
// owns the FlutterView on which plugins register their method channels. No engine and no Dart code
// run here; a caller plays the Dart side through FlutterView.invokeMethod.
package io.flutter.app

import android.app.Activity
import android.os.Bundle
import io.flutter.view.FlutterView

open class FlutterActivity : Activity() {
    lateinit var flutterView: FlutterView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterView = FlutterView()
    }
}
