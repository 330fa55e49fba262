// Stand-in for the ad-mediation SDK (an ad service, served by no registry here): the SDK's settings.
package com.bytedance.msdk.api.v2

class GMAdConfig(val appId: String) {
    class Builder {
        private var appId = ""

        fun setAppId(appId: String) = apply { this.appId = appId }

        fun build() = GMAdConfig(appId)
    }
}
