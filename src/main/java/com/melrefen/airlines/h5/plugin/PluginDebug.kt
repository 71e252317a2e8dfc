/*
 * Holds shared prompt strings and a BasePlugin extension that assembles "[PluginClassName]action:"
 * followed by the message on a new line.
 */
package com.melrefen.airlines.h5.plugin

import com.melrefen.airlines.h5.plugin.base.BasePlugin

const val PLUGIN_UNSUPPORT: String = "暂未支持或升级最新版本"
const val PLUGIN_DEVING: String = "正开发中, 敬请期待～"

fun BasePlugin.devLog(
    action: String,
    message: String = PLUGIN_UNSUPPORT,
    report: Boolean = false
) {
    // 仅拼装日志内容，当前不输出
    val log = "[${javaClass.simpleName}]$action:\n$message"
}
