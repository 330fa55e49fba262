// Stand-in for the ad-mediation SDK (an ad service, served by no registry here): load events.
package com.bytedance.msdk.api.v2.ad.reward

import com.bytedance.msdk.api.AdError

interface GMRewardedAdLoadCallback {
    fun onRewardVideoAdLoad()
    fun onRewardVideoCached()
    fun onRewardVideoLoadFail(adError: AdError)
}
