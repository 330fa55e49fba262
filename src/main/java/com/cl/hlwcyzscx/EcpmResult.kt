/*
 * Receives Dart's reply to the setEcpm report; all three outcomes are ignored with empty bodies.
 */
package com.cl.hlwcyzscx

import io.flutter.plugin.common.MethodChannel

class EcpmResult: MethodChannel.Result {
    override fun success(result: Any?) {
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
    }

    override fun notImplemented() {
    }
}
