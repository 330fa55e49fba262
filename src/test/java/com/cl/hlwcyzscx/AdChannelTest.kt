/*
 * Checks two channel answers against Robolectric shadows: hasSimCard is expected as the string
 * true only for a ready SIM, and checkUsbDebug is expected to follow the ADB setting.
 */
package com.cl.hlwcyzscx

import android.content.Context
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class AdChannelTest {
    @Test
    fun hasSimCardFollowsSimState() {
        val dart = DartSide()
        // Shadow of the activity's TelephonyManager; each setSimState applies before the next
        // call.
        val telephony = shadowOf(dart.activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setSimState(TelephonyManager.SIM_STATE_READY)
        assertEquals("true", dart.call("hasSimCard"))
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT)
        assertEquals("false", dart.call("hasSimCard"))
        // UNKNOWN is expected false too, so only READY counts as having a SIM.
        telephony.setSimState(TelephonyManager.SIM_STATE_UNKNOWN)
        assertEquals("false", dart.call("hasSimCard"))
    }

    @Test
    fun checkUsbDebugFollowsAdbSetting() {
        val dart = DartSide()
        // Expected false before the ADB setting is turned on.
        assertEquals("false", dart.call("checkUsbDebug"))
        ShadowSettings.setAdbEnabled(true)
        assertEquals("true", dart.call("checkUsbDebug"))
    }
}
