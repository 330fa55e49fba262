package ad

import android.content.Context
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk

/**
 * Starts the ad-mediation SDK. The app id is a placeholder, like MainActivity's ad slot id.
 */
object SdkManager {
    private const val APP_ID = "YOUR_APP_ID"

    fun init(context: Context) {
        // Must run before any AdRewardManager.load; APP_ID goes in exactly as written.
        GMMediationAdSdk.initialize(context, GMAdConfig.Builder().setAppId(APP_ID).build())
    }
}
