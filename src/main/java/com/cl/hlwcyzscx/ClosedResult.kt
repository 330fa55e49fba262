/*
 * Receives Dart's reply to the onRewardedAdClosed notice and ignores success, error and
 * notImplemented alike.
 */
package com.cl.hlwcyzscx

import io.flutter.plugin.common.MethodChannel

class ClosedResult: MethodChannel.Result {
    override fun success(result: Any?) {
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
    }

    override fun notImplemented() {
    }
}
