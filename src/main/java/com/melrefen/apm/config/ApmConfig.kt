/*
 * Holds APM settings in a mutable object whose setters return the same instance, so calls chain,
 * as in ApmConfig().setEnabled(true).setAppKey("k"). Defaults are disabled, a null appKey, a limit
 * of 15 and empty strings elsewhere. No setter checks its input, so a limit of zero or below is
 * stored as given.
 */
package com.melrefen.apm.config

/**
 * APM 统一配置类
 * 提供链式调用方式配置
 */
class ApmConfig {
    private var enabled: Boolean = false
    /**
     * The only nullable setting, so getAppKey returns null until setAppKey is called.
     */
    private var appKey: String? = null
    private var limit: Int = 15
    private var appName: String = ""
    private var userId: String = ""
    private var serverUrl: String = ""
    private var deviceId: String = ""

    fun getAppKey(): String? = appKey
    fun getLimit(): Int = limit
    fun getAppName(): String = appName
    fun getUserId(): String = userId
    fun getServerUrl(): String = serverUrl
    fun getDeviceId(): String = deviceId
    fun isEnabled() = enabled

    /**
     * 设置是否启用 APM 功能（主开关）
     */
    fun setEnabled(enabled: Boolean): ApmConfig {
        this.enabled = enabled
        // Returns the same object rather than a copy, so every chained call changes one shared
        // config.
        return this
    }

    /**
     * 设置应用标识（AppKey）
     */
    fun setAppKey(appKey: String): ApmConfig {
        this.appKey = appKey
        return this
    }

    /**
     * 设置数量限制
     * 默认值为 15
     */
    fun setLimit(limit: Int): ApmConfig {
        this.limit = limit
        return this
    }

    fun setDeviceId(deviceId: String): ApmConfig {
        this.deviceId = deviceId
        return this
    }

    /**
     * 设置应用名称
     * 可选配置
     */
    fun setAppName(appName: String): ApmConfig {
        this.appName = appName
        return this
    }

    /**
     * 设置用户 ID
     * 可选配置
     */
    fun setUserId(userId: String): ApmConfig {
        this.userId = userId
        return this
    }

    /**
     * 设置服务器地址
     * 可选配置
     */
    fun setServerUrl(serverUrl: String): ApmConfig {
        this.serverUrl = serverUrl
        return this
    }
}
