/*
 * Builds a one-entry tracking parameter map holding only the given name.
 */
package com.melrefen.airlines.domain.tracker

import kotlin.jvm.functions.Function0

internal class LogEventStartAdAutoCloseBlock(private val name: String) :
    Function0<Map<String, String>> {
    override fun invoke(): Map<String, String> {
        return mapOf("HU_APP_name" to name)
    }
}
