/*
 * Connects the Flutter UI to a rewarded-video ad manager through one method channel, and answers a
 * few device queries on the same channel. Dart calls initAd first, which sets up the SDK, the
 * listeners and the manager and starts a load; later showAd either shows a loaded ad or marks a
 * show as pending until the ad is cached. The adState field is shared by the load callback and
 * both playback listeners. It moves from -1 to 0 on load, 1 when loaded and 2 when shown, then
 * back to -1 after close, completion or failure, which lets the next load start. Playback events
 * and reward verification go back to Dart through invokeMethod.
 */
package com.cl.hlwcyzscx

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import ad.AdRewardManager
import ad.SdkManager
import util.DeviceUtils
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class MainActivity: FlutterActivity() {
    /**
     * Created by createRewardManager during initAd; any use before that throws, since the property
     * is lateinit.
     */
    private lateinit var mAdRewardManager: AdRewardManager
    /**
     * Must match the channel name the Dart side opens, or no calls arrive here.
     */
    private val channelName = "adChannel"
    /**
     * Ad slot passed to the manager on each load.
     */
    private var adSlotId: String = "YOUR_AD_SLOT_ID"
    /**
     * Set from the "userid" argument of initAd and sent with each load.
     */
    private var userId: String = ""
    /**
     * Private and never reassigned, so showAd shows rather than only loading, and each close,
     * completion or failure preloads the next ad.
     */
    private var autoShow: Boolean = true
    //0,loading;1,loaded
    private var adState = -1
    /**
     * Set when showAd arrives before an ad is loaded; onRewardVideoCached then shows the ad and
     * clears the flag.
     */
    private var showPending = false
    /**
     * Epoch-millisecond text of the latest load; it tags the setEcpm report and the close,
     * complete and skip notices sent to Dart.
     */
    private var requestId = ""
    /**
     * Null until onCreate calls setupChannel; later uses assert non-null with !!.
     */
    private var channel: MethodChannel? = null
    /**
     * Listener for the first playback, the one of the two that reports events to Dart.
     */
    private var rewardListener: GMRewardedAdListener? = null
    /**
     * Listener passed to setRewardPlayAgainListener; it updates adState like the main listener but
     * sends nothing to Dart.
     */
    private lateinit var mGMRewardedPlayAgainListener: GMRewardedAdListener

    /**
     * Dispatches Dart calls by method name. showAd, hasSimCard, getOSInfo, isAccessibilityOpen and
     * checkUsbDebug reply with a string, while initAd, getOAID and unknown names return without
     * calling result, so those calls get no reply.
     */
    private fun setupChannel(engine: FlutterEngine) {
        channel = MethodChannel(engine.dartExecutor, channelName)
        channel!!.setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            var ret :String
            if (call.method == "showAd") {
                if (autoShow) {
                    showRewardAd()
                } else {
                    loadRewardAd()
                }
                // Replied as soon as the show or load is requested, before the ad outcome is
                // known; the outcome arrives later through adPlayStatus and setEcpm.
                ret = "adShowed"
            } else {
                if (call.method == "hasSimCard") {
                    ret = hasSimCard().toString()
                } else {
                    if (call.method == "initAd") {
                        // The !! throws if Dart omits "userid", before initAd runs.
                        userId = call.argument("userid")!!
                        initAd()
                        return@setMethodCallHandler
                    } else if (call.method == "getOAID") {
                        return@setMethodCallHandler
                    } else if (call.method == "getOSInfo") {
                        val isRooted = DeviceUtils.isRooted(context)
                        val batteryLevel = DeviceUtils.batteryLevel
                        val ip = DeviceUtils.getIpAddress(context)
                        val os = DeviceUtils.osVersion
                        // Joins four values as rooted;battery;ip;os; with a trailing semicolon, so
                        // splitting on ";" in Dart yields an empty fifth element.
                        ret = isRooted.toString()+";"+batteryLevel+";"+ip+";"+os+";"
                    } else if (call.method == "isAccessibilityOpen") {
                        ret = DeviceUtils.isAccessibilityEnabled(context).toString()
                    } else if (call.method == "checkUsbDebug") {
                        // True when the ADB setting is above 0; a missing setting reads as the
                        // default 0, giving false.
                        val adbEnabled = Settings.Secure.getInt(
                            context.contentResolver,
                            Settings.Global.ADB_ENABLED,
                            0
                        ) > 0
                        ret = adbEnabled.toString()
                    } else {
                        return@setMethodCallHandler
                    }
                }
            }
            // Only reached by the branches that set ret; every other branch returned earlier.
            result.success(ret)
        }
    }

    /**
     * With adState 1 and a ready ad, attaches both listeners, shows the ad, and reports setEcpm as
     * "platform,requestId,ritId". In any other state it tells Dart onUnload and sets showPending.
     * A loaded but not-ready ad only logs and returns without setting showPending.
     */
    private fun showRewardAd() {
        if (adState == 1) {
            if (mAdRewardManager.rewardAd == null || !mAdRewardManager.rewardAd!!.isReady()) {
                System.out.println("广告不具备展示条件")
                return
            }
            //展示广告
            mAdRewardManager.rewardAd!!.setRewardAdListener(rewardListener)
            // Both listeners are set before the show call, so the first playback callbacks already
            // reach them.
            mAdRewardManager.rewardAd!!.setRewardPlayAgainListener(mGMRewardedPlayAgainListener)
            mAdRewardManager.rewardAd!!.showRewardAd(this)
            //展示广告时获取一次ecpm
            channel!!.invokeMethod("setEcpm", mAdRewardManager.ecPMPlatformName+","+requestId+","+mAdRewardManager.getRitId(), EcpmResult())
        } else {
            // Idle, loading or already-shown states all land here; the pending flag makes
            // onRewardVideoCached show the ad once it is cached.
            channel!!.invokeMethod("adPlayStatus", "onUnload", UnloadResult())
            showPending = true
        }
    }

    /**
     * Any state other than unknown and absent counts as present, for example a PIN-locked or ready
     * SIM.
     */
    fun hasSimCard(): Boolean {
        // Both unknown and absent count as "no SIM".
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simState = telephonyManager.simState
        return simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT
    }


    /**
     * Order matters: the listeners and the manager must exist before loadRewardAd, because the
     * load callbacks and showRewardAd use the lateinit fields they set.
     */
    fun initAd() {
        SdkManager.init(this)
        createListeners()
        createRewardManager()
        if(autoShow) {
            loadRewardAd()
        }
    }

    /**
     * Load callbacks drive adState. Success sets 1, and a failure releases the manager and sets -1
     * so a later loadRewardAd can start again; no retry is made here.
     */
    fun createRewardManager() {
        mAdRewardManager = AdRewardManager(this, object : GMRewardedAdLoadCallback {
            override fun onRewardVideoAdLoad() {
                adState = 1
            }

            // Shows a deferred ad; showRewardAd still checks adState and readiness, and
            // showPending is cleared after the call even if the call deferred again.
            override fun onRewardVideoCached() {
                println( "onRewardVideoCached....缓存成功")
                if(showPending) {
                    showRewardAd()
                    showPending = false
                }
            }

            override fun onRewardVideoLoadFail(adError: AdError) {
                System.out.println( "load RewardVideo ad error : " + adError.code + ", " + adError.message)
                mAdRewardManager.release()
                adState = -1
            }
        })
    }

    /**
     * super.onCreate must run first so flutterEngine is set; the !! throws otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupChannel(flutterEngine!!);
    }

    /**
     * Builds the two playback listeners; it must run before the first show, since showRewardAd
     * passes both to the ad.
     */
    fun createListeners() {
        rewardListener  = object : GMRewardedAdListener {
                override fun onRewardVerify(rewardItem: RewardItem) {
                    //是否服务器验证奖励成功
                    val customData  = rewardItem.getCustomData();
                    if (customData != null) {
                        // Only the server-verified branch calls rewardVerify and informs Dart;
                        // other rewards are only logged, and only for the gdt network.
                        val isSuccess = customData.get("isGroMoreServerSideVerify") as Boolean?
                        if (isSuccess != null && isSuccess) {
                            //是否发送奖励成功
                            rewardItem.rewardVerify();
                            //rewardItem, 激励验证失败时的失败原因
                            val reason = customData.get("reason") as Int?
                            val errorCode = customData.get("errorCode") as Int?
                            if (errorCode != null) {
                                val errMsg = customData.get("errorMsg") as String?
                                println("rewardItem, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：errorCode:" + errorCode + ", errMsg: " + errMsg)
                            }
                            val extra = customData.get("gromoreExtra") as String?
                            println("rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:$extra")
                            val transId = customData.get("transId") as String?
                            println("rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: $transId")
                            // Sends "errorCode,extra,transId", where a null value is written as
                            // the text null, for example "null,abc,t1".
                            channel!!.invokeMethod("adServerCallback", errorCode.toString()+","+extra+","+transId, ServerCallbackResult())
                        } else {
                            val adnName = customData.get("adnName") as String?
                            if (!TextUtils.isEmpty(adnName) && adnName == "gdt") {
                                println("rewardItem gdt: ${customData.get("transId")}")
                            }
                        }
                    }
                }

                override fun onRewardClick() {
                }
                override fun onRewardedAdShow() {
                    // Marks the ad as shown; only state 2 lets close or completion trigger the
                    // next load.
                    if (adState == 1) {
                        adState = 2
                    }
                }

                override fun onRewardedAdClosed() {
                    println("onRewardedAdClosed")
                    // Sent before the reload below, so the notice still carries the requestId of
                    // the ad that closed; loadRewardAd then replaces it.
                    channel!!.invokeMethod("adPlayStatus","onRewardedAdClosed,"+requestId, ClosedResult())
                    // Closing and completion both check state 2. Whichever comes first resets to
                    // -1 and loads, leaving state 0, so the second one does nothing.
                    if (adState == 2) {
                        adState = -1
                        if (autoShow) {
                            loadRewardAd()
                        }
                    }
                }
                override fun onRewardedAdShowFail(adError: AdError) {
                    // A failure while loaded or shown also frees the slot for a new load.
                    if (adState == 1 || adState == 2) {
                        adState = -1
                        if (autoShow) {
                            loadRewardAd()
                        }
                    }
                }
                override fun onVideoComplete() {
                    // Like the close notice, it goes out before any reload changes requestId.
                    channel!!.invokeMethod("adPlayStatus","onVideoComplete,"+requestId, CompleteResult())
                    println("onVideoComplete")
                    if (adState == 2) {
                        adState = -1
                        if (autoShow) {
                            loadRewardAd()
                        }
                    }
                }
                override fun onVideoError() {
                    println("onVideoError")
                    //错误也重新加载
                    if (adState == 2 || adState ==1) {
                        adState = -1
                        if (autoShow) {
                            loadRewardAd()
                        }
                    }
                }
                override fun onSkippedVideo() {
                    // Only notifies Dart; adState is left for the close callback to reset.
                    channel!!.invokeMethod("adPlayStatus","onSkippedVideo,"+requestId, SkippedResult())
                }
            }

        // Mirrors the main listener's state handling but never calls Dart, and its server-verified
        // branch only logs.
        mGMRewardedPlayAgainListener = object :GMRewardedAdListener {
            override fun onRewardVerify(rewardItem: RewardItem) {
                //是否服务器验证奖励成功
                val customData = rewardItem.getCustomData();
                if (customData != null) {
                    val isSuccess = customData.get("isGroMoreServerSideVerify") as Boolean?
                    if (isSuccess != null && isSuccess) {
                        //是否发送奖励成功
                        rewardItem.rewardVerify();
                        //rewardItem, 激励验证失败时的失败原因
                        val reason = customData.get("reason") as Int?
                        if (reason != null) {
                            println("rewardItem，开发者服务器回传的reason，开发者不传时为空")
                        }
                        val errorCode = customData.get("errorCode") as Int?
                        if (errorCode != null) {
                            val errMsg = customData.get("errorMsg") as String?
                            println("rewardItem, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：errorCode:" + errorCode + ", errMsg: " + errMsg)
                        }
                        val extra = customData.get("gromoreExtra") as String?
                        println("rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:$extra")
                        val transId = customData.get("transId") as String?
                        println("rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: $transId")
                    } else {
                        val adnName = customData.get("adnName") as String?
                        if (!TextUtils.isEmpty(adnName) && adnName == "gdt") {
                            println("rewardItem gdt: ${customData.get("transId")}")
                        }

                        //激励验证的回调类型，String类型
                        val rewardType = customData.get("rewardType") as String?
                        //获取额外参数
                        val extRewardInfo = customData.get("extraInfo") as Bundle?
                        val rewardPropose =
                            extRewardInfo?.getFloat("reward_extra_key_reward_propose")
                    }
                }

            }
            override fun onRewardClick() {
                println("onRewardClick---play again")
            }

            override fun onVideoError() {
                println("onVideoError---play again")
                //错误也重新加载
                if (adState == 1 || adState == 2) {
                    adState = -1
                    if (autoShow) {
                        loadRewardAd()
                    }
                }
            }

            override fun onRewardedAdShow() {
                println("onRewardedAdShow---play again")
            }


            override fun onSkippedVideo() {

            }

            override fun onRewardedAdClosed() {
                println("激励onRewardedAdClosed")
                if (adState == 2) {
                    adState = -1
                    if (autoShow) {
                        loadRewardAd()
                    }
                }
            }

            override fun onRewardedAdShowFail(adError: AdError) {
                val errCode = adError.code
                val errMsg = adError.message
                println("onRewardedAdShowFail---play again, errCode: "+ errCode + ", errMsg: " + errMsg)
                if (adState == 1 || adState == 2) {
                    adState = -1
                    if (autoShow) {
                        loadRewardAd()
                    }
                }
             }

            override fun onVideoComplete() {
                println("onVideoComplete---play again")
                if (adState == 2) {
                    adState = -1
                    if (autoShow) {
                        loadRewardAd()
                    }
                }
            }
        }
    }

    /**
     * Starts a load only from state -1, so repeated calls during loading or showing are ignored.
     * Each load gets a fresh requestId from the current time in milliseconds.
     */
    fun loadRewardAd() {
        if (adState == -1) {
            //MODE_LOADING
            adState = 0
            requestId = System.currentTimeMillis().toString()
            mAdRewardManager.load(adSlotId,1,  userId, requestId)
        }
    }


}
