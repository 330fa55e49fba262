/*
 * Answers device questions by reading live system state on each call, with nothing kept between
 * calls. Battery level comes from the current Application found by reflection, so it needs no
 * Context argument. The root check tests fixed su paths and then package names, and the Wi-Fi
 * address is unpacked from an int.
 */
package util

import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import java.io.File

/**
 * Device facts that Dart asks about.
 */
object DeviceUtils {
    private val suPaths = arrayOf("/system/bin/su", "/system/xbin/su", "/system/sbin/su")
    private val rootPackages = arrayOf("com.topjohnwu.magisk", "eu.chainfire.supersu")

    /** Battery percentage, read through the application's context. */
    val batteryLevel: Int
        get() {
            // If currentApplication returns null, the cast to Context throws instead of yielding
            // null.
            val app = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null) as Context
            val batteryManager = app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        }

    val osVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * The file checks run first, and a hit skips the package lookups.
     */
    fun isRooted(context: Context): Boolean =
        suPaths.any { File(it).exists() } || rootPackages.any { isInstalled(context.packageManager, it) }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that becomes false.
     */
    private fun isInstalled(packageManager: PackageManager, packageName: String): Boolean =
        try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /** The Wi-Fi IPv4 address as a dotted quad; the int holds it in little-endian byte order. */
    fun getIpAddress(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ip = wifiManager.connectionInfo.ipAddress
        return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
    }

    /**
     * Defaults to 0, so an unset value counts as off, and only exactly 1 is true.
     */
    fun isAccessibilityEnabled(context: Context): Boolean =
        Settings.Secure.getInt(context.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1
}
