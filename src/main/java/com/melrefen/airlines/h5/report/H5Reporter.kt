package com.melrefen.airlines.h5.report

import com.zalnolia.hnairlib.logger.AppLogger

/**
 * Notes a plugin call the native side could not serve (an unsupported action, ...), in the form of
 * the new plugins' devLog: "[PluginName]action:\nmessage". The line goes to the development log
 * only; report marks the calls that would also be reported.
 */
object H5Reporter {

    @JvmStatic
    fun report(plugin: Any, action: String, message: String, report: Boolean = false) {
        val log = "[${plugin.javaClass.simpleName}]$action:\n$message"
        AppLogger.d(if (report) "H5Report" else "H5Plugin", log)
    }
}
