/*
 * Keeps install bookkeeping for UniApp packages as JSON strings in one preferences file. Installed
 * records live under the bare appId, pending and deferred records live under prefixed keys, and
 * one key holds the assets-manifest fingerprint. Clearing writes an empty string instead of
 * deleting, and every reader treats a blank or unparsable value as no record. commitPendingInstall
 * writes the pending record first and drops that appId's deferred record only after the write
 * succeeds. The bulk readers scan the whole file and tell record kinds apart by key.
 */
package com.melrefen.airlines.h5.mpplugin

import android.content.Context
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 *
 * Function: 安装记录仓库
 *
 */
@Singleton
internal class UniAppUpgradeStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    companion object {
        private const val FILE_NAME = "uniapp-info"
        /**
         * These keys share the file with installed records, whose keys are plain appIds, so
         * readAllInstalled must skip them through isReservedKey.
         */
        private const val ASSETS_MANIFEST_FINGERPRINT_KEY = "__assets_manifest_fingerprint__"

        private const val DEFERRED_KEY_PREFIX = "__deferred_install__"

        private const val PENDING_KEY_PREFIX = "__pending_install__"

        /**
         * 构建延迟安装 key
         */
        private fun buildDeferredKey(appId: String): String = "$DEFERRED_KEY_PREFIX$appId"

        /**
         * 构建事务安装 key
         */
        private fun buildPendingKey(appId: String): String = "$PENDING_KEY_PREFIX$appId"

        /** 检查是否为保留的特殊 key（非安装记录） */
        private fun isReservedKey(key: String): Boolean = key == ASSETS_MANIFEST_FINGERPRINT_KEY ||
            key.startsWith(DEFERRED_KEY_PREFIX) ||
            key.startsWith(PENDING_KEY_PREFIX)
    }

    // ---- 安装记录管理 ----

    /** 根据 appId 获取已安装记录 */
    fun getInstalledRecord(appId: String): InstalledRecord? {
        // A missing key returns null here. An empty string left by clearInstalledRecord is
        // rejected inside parseInstalledRecord.
        val json = SharedPreferencesUtil.getString(context, FILE_NAME, appId) ?: return null
        return parseInstalledRecord(appId, json)
    }

    /** 根据 appId 清除安装记录 */
    fun clearInstalledRecord(appId: String) {
        SharedPreferencesUtil.putString(context, FILE_NAME, appId, "")
    }

    /** 保存已安装记录 */
    fun saveInstalledRecord(record: InstalledRecord): Boolean {
        return SharedPreferencesUtil.putString(context, FILE_NAME, record.appId, GsonWrap.toJson(record))
    }

    /** 读取所有已安装的 UniApp 记录 */
    fun readAllInstalled(): Map<String, InstalledRecord> {
        // The result is keyed by each record's own appId from its JSON, not by the preference key.
        val map = SharedPreferencesUtil.getAll(context, FILE_NAME) ?: return emptyMap()
        return map.entries
            .mapNotNull { (appId, raw) ->
                installedRecordFromEntry(appId, raw)
            }.associateBy { it.appId }
    }

    // ---- 事务安装记录管理 ----

    /**
     * 保存事务安装记录
     * 语义：仅表示事务提交成功点落盘，不代表下载/解压/校验/验签全链路成功
     * 保存成功后，会清理同一 appId 的旧 deferred 记录
     */
    fun commitPendingInstall(record: PendingInstallRecord): Boolean {
        // The deferred record is cleared only after a successful save, so a failed commit leaves
        // the older deferred record in place.
        val saved = savePendingRecord(record)
        if (!saved) {
            return false
        }
        // 清理同一 appId 的旧 deferred 记录
        clearDeferredRecord(record.appId)
        return true
    }

    /** 获取指定 appId 的事务安装记录 */
    fun getPendingRecord(appId: String): PendingInstallRecord? {
        val json = SharedPreferencesUtil.getString(context, FILE_NAME, buildPendingKey(appId))
        if (json.isNullOrBlank()) return null
        return try {
            // A record is accepted only if its stored appId equals the requested one and its
            // attemptId is non-blank. Gson failures also yield null.
            GsonWrap.fromJson(json, PendingInstallRecord::class.java)?.takeIf {
                it.appId == appId && it.attemptId.isNotBlank()
            }
        } catch (e: Exception) {
            null
        }
    }

    /** 根据 appId 清除事务安装记录 */
    fun clearPendingRecord(appId: String) {
        SharedPreferencesUtil.putString(context, FILE_NAME, buildPendingKey(appId), "")
    }

    /** 保存事务安装记录 */
    private fun savePendingRecord(record: PendingInstallRecord): Boolean {
        return SharedPreferencesUtil.putString(
            context,
            FILE_NAME,
            buildPendingKey(record.appId),
            GsonWrap.toJson(record),
        )
    }

    // ---- 待安装记录管理 ----

    /** 保存待安装记录 */
    fun saveDeferredRecord(record: DeferredInstallRecord): Boolean {
        return SharedPreferencesUtil.putString(
            context,
            FILE_NAME,
            buildDeferredKey(record.appId),
            GsonWrap.toJson(record),
        )
    }

    /** 获取指定 appId 的待安装记录 */
    fun getDeferredRecord(appId: String): DeferredInstallRecord? {
        val json = SharedPreferencesUtil.getString(context, FILE_NAME, buildDeferredKey(appId))
        if (json.isNullOrBlank()) return null
        return parseDeferredRecord(appId, json)
    }

    /** 根据 appId 清除待安装事务记录 */
    fun clearDeferredRecord(appId: String) {
        SharedPreferencesUtil.putString(context, FILE_NAME, buildDeferredKey(appId), "")
    }

    // ---- 批量操作 ----

    /**
     * 读取所有待安装记录
     */
    fun readAllDeferred(): List<DeferredInstallRecord> {
        val map = SharedPreferencesUtil.getAll(context, FILE_NAME) ?: return emptyList()
        // Only string values under the deferred prefix count. The parser gets the key with the
        // prefix removed, so "__deferred_install__X" gives "X", which must match the record's own
        // appId.
        return map.entries
            .filter { (key, value) -> key.startsWith(DEFERRED_KEY_PREFIX) && value is String && value.isNotBlank() }
            .mapNotNull { parseDeferredRecord(it.key.removePrefix(DEFERRED_KEY_PREFIX), it.value as String) }
    }

    // ---- 指纹管理 ----

    fun isAssetsFingerprintCurrent(maniFestFingerProject: String): Boolean {
        // A blank fingerprint is never reported as current, even when the stored one is blank too.
        if (maniFestFingerProject.isBlank()) return false
        val saved =
            SharedPreferencesUtil.getString(
                context,
                FILE_NAME,
                ASSETS_MANIFEST_FINGERPRINT_KEY,
            )
        return saved == maniFestFingerProject
    }

    fun saveAssetsFingerprint(maniFestFingerProject: String): Boolean {
        return SharedPreferencesUtil.putString(
            context,
            FILE_NAME,
            ASSETS_MANIFEST_FINGERPRINT_KEY,
            maniFestFingerProject,
        )
    }

    // ---- 内部解析 ----

    private fun parseInstalledRecord(appId: String, json: String): InstalledRecord? {
        if (json.isBlank()) return null
        return try {
            GsonWrap.fromJson(json, InstalledRecord::class.java)?.takeIf { it.appId.isNotBlank() }
        } catch (e: Exception) {
            null
        }
    }

    private fun installedRecordFromEntry(appId: String, raw: Any?): InstalledRecord? {
        if (isReservedKey(appId)) return null
        // Non-string values and blank values, such as cleared entries, are skipped before parsing.
        if (raw !is String || raw.isBlank()) return null
        return parseInstalledRecord(appId, raw)
    }

    private fun parseDeferredRecord(appId: String, json: String): DeferredInstallRecord? {
        return try {
            // Deferred records also need a non-blank wgtPath, on top of the appId match and the
            // attemptId check used for pending records.
            GsonWrap.fromJson(json, DeferredInstallRecord::class.java)?.takeIf { it.appId == appId && it.attemptId.isNotBlank() && it.wgtPath.isNotBlank() }
        } catch (e: Exception) {
            null
        }
    }
}
