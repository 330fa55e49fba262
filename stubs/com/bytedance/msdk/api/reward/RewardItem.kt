// Stand-in for the ad-mediation SDK (an ad service, served by no registry here): a play's reward.
package com.bytedance.msdk.api.reward

interface RewardItem {
    fun getCustomData(): Map<String, Any>?
    fun rewardVerify(): Boolean
}
