/*
 * Receives Dart's reply to the onSkippedVideo notice and ignores success, error and notImplemented
 * alike.
 */
package com.cl.hlwcyzscx

import io.flutter.plugin.common.MethodChannel

class SkippedResult: MethodChannel.Result {
    override fun success(result: Any?) {

    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
    }

    override fun notImplemented() {
    }
}
