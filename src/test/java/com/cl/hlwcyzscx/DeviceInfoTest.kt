/*
 * Sets battery, Wi-Fi and package shadows on the application, then drives getOSInfo and
 * isAccessibilityOpen through DartSide. It checks the semicolon-joined report and the
 * accessibility flag.
 */
package com.cl.hlwcyzscx

import android.content.Context
import android.content.pm.PackageInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {
    /**
     * The shadows are set on the application's services, and DeviceUtils reads battery and Wi-Fi
     * through the application.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun getOSInfoReportsRootBatteryAddressAndVersion() {
        val dart = DartSide()
        shadowOf(app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42)
        val wifiInfo = ShadowWifiInfo.newInstance()
        // A nonzero last byte shows whether the address bytes come out in the right order.
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.2"))
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)
        // Expected fields in order: root flag, battery 42, Wi-Fi address, OS release, then a
        // trailing semicolon.
        assertEquals("false;42;127.0.0.2;15;", dart.call("getOSInfo"))

        // Installing one listed root package flips the first field to true with no su file
        // present.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        assertTrue((dart.call("getOSInfo") as String).startsWith("true;"))
    }

    @Test
    fun isAccessibilityOpenFollowsSetting() {
        val dart = DartSide()
        assertEquals("false", dart.call("isAccessibilityOpen"))
        // Writing 1 is the only value DeviceUtils.isAccessibilityEnabled treats as on.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        assertEquals("true", dart.call("isAccessibilityOpen"))
    }
}
