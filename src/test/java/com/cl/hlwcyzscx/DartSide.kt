package com.cl.hlwcyzscx

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Plays the Dart side of adChannel against MainActivity as Robolectric starts it. */
class DartSide {
    /**
     * setup() runs create, start and resume, so adChannel has a handler before the first call.
     */
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val executor = activity.flutterEngine!!.dartExecutor

    /** Calls [method] on adChannel, lets the main looper run, and returns the reply or "no reply". */
    fun call(method: String, arguments: Any? = null): Any? {
        // Stays when the handler has not answered by the time the main looper is idle.
        var reply: Any? = "no reply"
        executor.callFromDart("adChannel", MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) {
                reply = result
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                reply = "error $errorCode: $errorMessage"
            }

            override fun notImplemented() {
                reply = "not implemented"
            }
        })
        // Handlers and the ad post work to the main looper; idling runs it, so replies and calls
        // to Dart are in place before returning.
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    /** Each call that the app sent to Dart so far, as "method arguments". */
    fun sentToDart(): List<String> = executor.sentToDart.map { "${it.method} ${it.arguments}" }
}
