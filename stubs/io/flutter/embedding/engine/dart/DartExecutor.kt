// Stand-in for Flutter's DartExecutor (not served by any registry here): the messenger between the
// app and Dart. The Dart side delivers its calls with callFromDart; the calls that the app sends to
// Dart are recorded in order in sentToDart and answered success(null).
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DartExecutor {
    class Sent(val channel: String, val method: String, val arguments: Any?)

    private val handlers = HashMap<String, (MethodCall, MethodChannel.Result) -> Unit>()
    val sentToDart = ArrayList<Sent>()

    fun setHandler(channel: String, handler: (MethodCall, MethodChannel.Result) -> Unit) {
        handlers[channel] = handler
    }

    fun send(channel: String, call: MethodCall, result: MethodChannel.Result?) {
        sentToDart.add(Sent(channel, call.method, call.arguments))
        result?.success(null)
    }

    fun callFromDart(channel: String, call: MethodCall, result: MethodChannel.Result) {
        val handler = handlers[channel]
        if (handler == null) result.notImplemented() else handler(call, result)
    }
}
