/*
 * Looks up xCrash's tombstone parse and delete methods by reflection, then calls them through the
 * stored Method handles. A failed lookup leaves its handle null, and the calls then return null or
 * false instead of throwing. isEnabled needs both handles and also the isXCrashEnabled switch.
 */
package com.melrefen.apm.case_.upload

import com.melrefen.apm.isXCrashEnabled
import java.lang.reflect.Method
import xcrash.TombstoneManager
import xcrash.TombstoneParser

/**
 * xCrash 反射工具类
 * 使用反射调用 xCrash 方法
 */
internal object XCrashReflect {
    private var parseMethod: Method? = null
    private var deleteMethod: Method? = null

    /**
     * Runs on first access to the object, so each lookup happens once per process and a failed
     * lookup is never retried.
     */
    init {
        initParseMethod()
        initDeleteMethod()
    }

    /**
     * 反射初始化 deleteTombStone 方法
     */
    private fun initDeleteMethod() {
        try {
            val tombstoneManagerClass = TombstoneManager::class.java
            deleteMethod = tombstoneManagerClass.getMethod(
                "deleteTombstone", String::class.java
            )
        } catch (e: ClassNotFoundException) {
            // A missing class counts as xCrash not being present and is not logged; any other
            // lookup failure is logged below.
            deleteMethod = null
        } catch (e: Exception) {
            L.eLog { "TombstoneManager 反射初始化失败: ${e.message}" }
            deleteMethod = null
        }
    }

    /**
     * 反射初始化 parse 方法
     */
    private fun initParseMethod() {
        try {
            val manager = TombstoneParser.keyTombstoneMaker
            val tombstoneParserClass = TombstoneParser::class.java
            parseMethod = tombstoneParserClass.getMethod(
                "parse", String::class.java, String::class.java
            )
        } catch (e: ClassNotFoundException) {
            parseMethod = null
        } catch (e: Exception) {
            L.eLog { "TombstoneParser 反射初始化失败: ${e.message}" }
            parseMethod = null
        }
    }

    /**
     * 是否支持
     */
    fun isSupported() = parseMethod != null && deleteMethod != null

    /**
     * 是否启用
     */
    fun isEnabled() = if (isSupported()) {
        isXCrashEnabled()
    } else false

    /**
     * 通过反射调用 TombstoneParser.parse 方法
     *
     * @param tombstone tombstone 文件路径
     * @return 解析结果 Map<String, Object>，如果失败返回 null
     */
    @Suppress("UNCHECKED_CAST")
    fun parseTombstone(
        tombstone: String,
        background: String
    ): Map<String, String>? {
        val method = parseMethod ?: return null
        return try {
            // The null receiver means a static call. A result that is not a Map becomes null, but
            // the key and value types are unchecked here.
            method.invoke(null, tombstone, background) as? Map<String, String>
        } catch (e: Exception) {
            L.eLog { "解析 Tombstone 失败: ${e.message}" }
            null
        }
    }

    /**
     * 通过反射调用 TombstoneManager.deleteTombstone 删除 Tombstone 文件
     *
     * @param tombstone tombstone 文件路径
     * @return 删除是否成功
     */
    fun deleteTombstone(tombstone: String): Boolean {
        val method = deleteMethod ?: return false
        return try {
            // as? binds tighter than ==, so a null or non-Boolean result gives false rather than
            // an exception.
            method.invoke(null, tombstone) as? Boolean == true
        } catch (e: Exception) {
            L.eLog { "删除 Tombstone 失败: ${e.message}" }
            false
        }
    }
}
