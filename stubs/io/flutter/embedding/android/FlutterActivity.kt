// Stand-in for Flutter's Android embedding (Flutter, the engine that runs the app's Dart code, is
// served by no registry here): an Activity that creates its engine in onCreate.
package io.flutter.embedding.android

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    val context: Context
        get() = this
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine()
    }
}
