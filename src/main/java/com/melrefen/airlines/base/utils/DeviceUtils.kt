/*
 * Singleton that supplies device identifiers and basic device information. There are two id
 * sources: the id from AppIdentifier, and a SHA-256 hex of ANDROID_ID that is computed once and
 * kept in memory for the life of the process. resolveDeviceId picks between them from the app's
 * foreground state and an in-memory switch. The other members read the first non-loopback IPv4
 * address and Build fields.
 */
package com.melrefen.airlines.base.utils

import android.os.Build
import android.provider.Settings
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.common.ForegroundDetector
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

/**
 * 设备信息工具类（单例）
 */
object DeviceUtils {
    /**
     * Built once, when DeviceUtils is first accessed, with the context AppHelper returns at that
     * moment.
     */
    private val appIdentifier = AppIdentifier(AppHelper.getContext())

    /**
     * 缓存的设备ID，确保应用重启前保持不变
     */
    private var cachedDeviceId: String? = null

    /**
     * 获取缓存的设备ID，确保应用重启前保持不变
     */
    @JvmStatic
    fun getCachedDeviceId(): String {
        // The hash is computed on the first call and then returned unchanged until the process
        // ends.
        return cachedDeviceId ?: computeDeviceId().also { cachedDeviceId = it }
    }

    // 兼容性开关（默认关闭）
    private var legacyIdEnabled: Boolean = false

    /**
     * 根据应用状态返回合适的设备标识
     */
    @JvmStatic
    fun resolveDeviceId(): String = when {
        // In the background the AppIdentifier id is always used. The cached ANDROID_ID hash is
        // returned only in the foreground, and only with the switch on.
        ForegroundDetector.instance.isBackground() -> getAppIdentifierDeviceId()
        legacyIdEnabled -> getCachedDeviceId()
        else -> getAppIdentifierDeviceId()
    }

    /**
     * 使用 AppIdentifier 获取设备ID
     */
    @JvmStatic
    fun getAppIdentifierDeviceId(): String {
        return appIdentifier.getId()
    }

    /**
     * 计算设备ID：对 ANDROID_ID 取哈希，失败时返回原值
     */
    @JvmStatic
    fun computeDeviceId(): String {
        val androidId = getAndroidId()
        return try {
            // If hashing throws, the raw ANDROID_ID is returned instead, so callers may get either
            // form.
            hashString(androidId)
        } catch (e: Exception) {
            androidId
        }
    }

    /**
     * 获取本地IP地址
     */
    @JvmStatic
    fun getLocalIpAddress(): String? {
        // Returns the first non-loopback IPv4 address in interface enumeration order. It gives
        // null if there is none or if enumeration throws SocketException.
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val networkInterface = networkInterfaces.nextElement()
                val inetAddresses = networkInterface.getInetAddresses()

                while (inetAddresses.hasMoreElements()) {
                    val inetAddress = inetAddresses.nextElement()

                    if (!inetAddress.isLoopbackAddress()) {
                        // 只获取IPv4地址
                        if (inetAddress is Inet4Address) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            }
        } catch (e: SocketException) {
        }
        return null
    }

    /**
     * 获取设备制造商
     */
    @JvmStatic
    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    /**
     * 获取设备型号
     */
    @JvmStatic
    fun getModel(): String {
        return Build.MODEL
    }

    /**
     * 获取操作系统版本
     */
    @JvmStatic
    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * 获取Android ID
     */
    fun getAndroidId(): String {
        return Settings.Secure.getString(
            AppHelper.getContext().getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
    }

    /** 兼容性开关设置（默认关闭） */
    fun setLegacyIdEnabled(enabled: Boolean) {
        // A plain field, so the switch goes back to false each time the process restarts.
        legacyIdEnabled = enabled
    }
}
