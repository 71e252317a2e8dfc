package com.melrefen.airlines.base.utils

/**
 * 日志封装接口
 */
interface Logger {
    /**
     * 传入 true 时启用Debug日志输出
     */
    fun enableDebugLogging(debugLoggingEnabled: Boolean)
    
    /**
     * 记录1个错误日志
     * @param throwable 异常对象
     */
    fun logError(throwable: Throwable)
    
    /**
     * 记录警告信息
     * 
     * @param message 信息
     * @param args 参数
     */
    fun logWarning(message: String, vararg args: Any?)
    
    /**
     * 记录调试信息
     * 
     * @param message 信息
     * @param args 参数
     */
    fun logDebug(message: String, vararg args: Any?)
    
    /**
     * 记录常规信息
     * 
     * @param message 信息
     * @param args 参数
     */
    fun logInfo(message: String, vararg args: Any?)
}
