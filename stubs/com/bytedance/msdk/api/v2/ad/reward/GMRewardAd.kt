// Stand-in for the ad-mediation SDK (an ad service, served by no registry here): a rewarded video ad
// that fills at once and plays through on the main looper. A show fails when the ad is not ready or
// the activity is finishing, and the ad is spent. It has no replay: the play-again listener is kept
// and never called.
package com.bytedance.msdk.api.v2.ad.reward

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMAdEcpmInfo
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import java.util.UUID

class GMRewardAd(private val activity: Activity, private val adUnitId: String) {
    private val handler = Handler(Looper.getMainLooper())
    private var slot: GMAdSlotRewardVideo? = null
    private var ready = false
    private var showEcpm: GMAdEcpmInfo? = null
    private var listener: GMRewardedAdListener? = null
    private var playAgainListener: GMRewardedAdListener? = null

    fun loadAd(slot: GMAdSlotRewardVideo, callback: GMRewardedAdLoadCallback) {
        this.slot = slot
        if (!GMMediationAdSdk.isInitialized) {
            handler.post { callback.onRewardVideoLoadFail(AdError(-1, "SDK not initialised")) }
            return
        }
        handler.post {
            ready = true
            callback.onRewardVideoAdLoad()
            callback.onRewardVideoCached()
        }
    }

    fun isReady() = ready

    fun setRewardAdListener(listener: GMRewardedAdListener?) {
        this.listener = listener
    }

    fun setRewardPlayAgainListener(listener: GMRewardedAdListener?) {
        playAgainListener = listener
    }

    fun showRewardAd(activity: Activity) {
        val listener = listener
        if (!ready || activity.isFinishing) {
            ready = false
            handler.post { listener?.onRewardedAdShowFail(AdError(-2, "ad not ready")) }
            return
        }
        ready = false
        showEcpm = GMAdEcpmInfo("stand-in", adUnitId, "0")
        val slot = slot!!
        val verify = slot.userID.isNotEmpty()
        val data = hashMapOf<String, Any>(
            "isGroMoreServerSideVerify" to verify,
            "errorCode" to 0,
            "transId" to UUID.randomUUID().toString()
        )
        slot.customData["gromoreExtra"]?.let { data["gromoreExtra"] = it }
        val item = object : RewardItem {
            override fun getCustomData() = data
            override fun rewardVerify() = verify
        }
        handler.post {
            listener?.onRewardedAdShow()
            listener?.onVideoComplete()
            listener?.onRewardVerify(item)
            listener?.onRewardedAdClosed()
        }
    }

    fun getShowEcpm(): GMAdEcpmInfo? = showEcpm

    fun destroy() {
        ready = false
        listener = null
        playAgainListener = null
    }
}
