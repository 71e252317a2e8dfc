/*
 * Gives the app a per-install identifier. The first getId() call loads it from private shared
 * preferences or, if absent, builds one from a random UUID plus device build fields and stores it;
 * the value is then kept in memory for later calls.
 */
package com.melrefen.airlines.base.utils

import android.content.Context
import android.os.Build
import java.util.Locale
import java.util.UUID

/**
 * 应用程序标识生成
 */
class AppIdentifier(private val context: Context) {

    companion object {
        private const val PREFS_NAME = "app_identifier"
        private const val KEY_ENHANCED_GUID = "app_enhanced_guid"
    }

    /**
     * Volatile so a value written inside the lock is seen by threads that read it without locking.
     */
    @Volatile
    private var cachedId: String? = null

    /**
     * 获取或生成设备唯一标识符
     */
    fun getId(): String {
        return cachedId ?: run {
            synchronized(this) {
                // Checked again under the lock so two threads racing past the first check load or
                // create only one ID.
                cachedId ?: run {
                    val newId = loadOrCreateId()
                    cachedId = newId
                    newId
                }
            }
        }
    }

    /**
     * 加载现有ID或创建新ID
     */
    private fun loadOrCreateId(): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        var id = prefs.getString(KEY_ENHANCED_GUID, null)
        if (id == null) {
            id = generateId()
            // Saved with apply(), which writes in the background; later runs read this value back,
            // so the ID stays the same until app data is cleared.
            prefs.edit().putString(KEY_ENHANCED_GUID, id).apply()
        }
        return id
    }

    /**
     * 生成唯一ID
     */
    private fun generateId(): String {
        val uuid = UUID.randomUUID().toString()
        val normalizedUuid = normalizeUuid(uuid)
        return hashId(normalizedUuid)
    }

    /**
     * 哈希ID（附加设备信息）
     */
    private fun hashId(uuid: String): String {
        val deviceInfo = buildDeviceInfo()
        val combined = uuid + deviceInfo
        return try {
            hashString(combined)
        } catch (e: Exception) {
            // If hashing throws, the bare 32-character uppercase UUID is returned and stored
            // instead.
            uuid
        }
    }

    /**
     * 标准化UUID（去除横线，大写）
     */
    private fun normalizeUuid(uuid: String): String {
        return uuid.replace("-", "").uppercase(Locale.ROOT)
    }

    /**
     * 构建设备信息字符串
     */
    private fun buildDeviceInfo(): String {
        return Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.PRODUCT + "|" + Build.MODEL
    }
}
