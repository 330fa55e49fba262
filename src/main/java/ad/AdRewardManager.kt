package ad

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo

/**
 * Loads one rewarded ad at a time and tells about the one shown.
 */
class AdRewardManager(private val activity: Activity, private val callback: GMRewardedAdLoadCallback) {
    var rewardAd: GMRewardAd? = null
        private set

    /** "<preEcpm>,<adNetworkPlatformName>" of the shown ad. */
    val ecPMPlatformName: String
        get() {
            // Before any show, or after release, both parts are null and the string becomes
            // "null,null".
            val ecpm = rewardAd?.getShowEcpm()
            return ecpm?.preEcpm + "," + ecpm?.adNetworkPlatformName
        }

    /**
     * The requestId goes into the slot's custom data as "gromoreExtra", so the reward callback's
     * extra tells which request it was.
     */
    fun load(adUnitId: String, orientation: Int, userId: String, requestId: String) {
        val slot = GMAdSlotRewardVideo.Builder()
            .setUserID(userId)
            .setOrientation(orientation)
            .setCustomData(mapOf("gromoreExtra" to requestId))
            .build()
        // The field points at the new ad before loading starts, so getRitId and ecPMPlatformName
        // read the new ad from here on.
        val ad = GMRewardAd(activity, adUnitId)
        rewardAd = ad
        ad.loadAd(slot, callback)
    }

    fun getRitId(): String? = rewardAd?.getShowEcpm()?.adNetworkRitId

    fun release() {
        // After this, getRitId gives null and ecPMPlatformName gives "null,null".
        rewardAd?.destroy()
        rewardAd = null
    }
}
