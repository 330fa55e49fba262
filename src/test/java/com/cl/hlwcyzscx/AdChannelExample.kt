/*
 * Runs a fixed script of six channel calls through one DartSide. For each call it prints the reply
 * and only the messages to Dart that arrived since the previous call.
 */
package com.cl.hlwcyzscx

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: launches MainActivity and plays the Dart side over adChannel, printing the exchange. */
@RunWith(RobolectricTestRunner::class)
class AdChannelExample {
    @Test
    fun run() {
        val dart = DartSide()
        var seen = 0
        // seen counts the messages already printed, so drop(seen) shows only what this call
        // produced.
        fun call(method: String, arguments: Any? = null) {
            println("Dart -> $method ${arguments ?: ""}")
            println("  reply: ${dart.call(method, arguments)}")
            val sent = dart.sentToDart()
            sent.drop(seen).forEach { println("  to Dart: $it") }
            seen = sent.size
        }
        call("initAd", mapOf("userid" to "user-1"))
        call("showAd")
        call("hasSimCard")
        call("getOSInfo")
        call("isAccessibilityOpen")
        call("checkUsbDebug")
    }
}
