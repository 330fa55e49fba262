// Stand-in for Flutter's MethodChannel (not served by any registry here).
package io.flutter.plugin.common

import io.flutter.embedding.engine.dart.DartExecutor

class MethodChannel(private val messenger: DartExecutor, private val name: String) {
    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger.setHandler(name) { call, result ->
            // As in Flutter, a handler's exception reaches Dart as an error reply.
            try {
                handler.onMethodCall(call, result)
            } catch (e: RuntimeException) {
                result.error("error", e.message, null)
            }
        }
    }

    fun invokeMethod(method: String, arguments: Any?, result: Result?) {
        messenger.send(name, MethodCall(method, arguments), result)
    }
}
