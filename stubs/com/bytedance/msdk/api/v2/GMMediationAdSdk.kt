// Stand-in for the ad-mediation SDK (an ad service, served by no registry here): initialisation.
package com.bytedance.msdk.api.v2

import android.content.Context

object GMMediationAdSdk {
    var isInitialized = false
        private set

    fun initialize(context: Context, config: GMAdConfig) {
        isInitialized = true
    }
}
