// Stand-in for the ad-mediation SDK (an ad service, served by no registry here): play events.
package com.bytedance.msdk.api.v2.ad.reward

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem

interface GMRewardedAdListener {
    fun onRewardClick()
    fun onRewardedAdShow()
    fun onRewardedAdShowFail(adError: AdError)
    fun onRewardedAdClosed()
    fun onVideoComplete()
    fun onVideoError()
    fun onRewardVerify(rewardItem: RewardItem)
    fun onSkippedVideo()
}
