// Stand-in for the ad-mediation SDK (an ad service, served by no registry here): a rewarded-ad request.
package com.bytedance.msdk.api.v2.slot

class GMAdSlotRewardVideo(val userID: String, val orientation: Int, val customData: Map<String, String>) {
    class Builder {
        private var userID = ""
        private var orientation = 0
        private var customData = emptyMap<String, String>()

        fun setUserID(userID: String) = apply { this.userID = userID }

        fun setOrientation(orientation: Int) = apply { this.orientation = orientation }

        fun setCustomData(customData: Map<String, String>) = apply { this.customData = customData }

        fun build() = GMAdSlotRewardVideo(userID, orientation, customData)
    }
}
