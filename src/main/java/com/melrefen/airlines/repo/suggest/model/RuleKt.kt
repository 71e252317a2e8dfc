/*
 * Turns an ampersand-separated key=value string into a map that keeps the input order, silently
 * skipping malformed or repeated pairs.
 */
@file:JvmName("RuleKt")

package com.melrefen.airlines.repo.suggest.model

import kotlin.text.Regex

internal fun String?.parseCustomCommonEntries(): Map<String, String> {
    val source = this?.trim().orEmpty()
    if (source.isBlank()) {
        return emptyMap()
    }
    if (source.startsWith('{') || source.startsWith('[')) {
        return emptyMap()
    }

    val entries = linkedMapOf<String, String>()
    source.split('&').forEach { segment ->
        val trimmedSegment = segment.trim()
        if (trimmedSegment.isBlank()) {
            return@forEach
        }
        val separatorIndex = trimmedSegment.indexOf('=')
        // Drops segments with no '=', a leading '=' or a trailing '='; splitting at the first '='
        // keeps later ones in the value, so "a=b=c" gives key a, value "b=c".
        if (separatorIndex <= 0 || separatorIndex == trimmedSegment.lastIndex) {
            return@forEach
        }

        val key = trimmedSegment.substring(0, separatorIndex).trim()
        val value = trimmedSegment.substring(separatorIndex + 1).trim()
        // Keys may hold only letters, digits and underscores, and a repeated key keeps its first
        // value.
        if (key.isBlank() || value.isBlank() || !CUSTOM_COMMON_KEY_REGEX.matches(key) || entries.containsKey(key)) {
            return@forEach
        }
        entries[key] = value
    }
    return entries
}

private val CUSTOM_COMMON_KEY_REGEX = Regex("^[A-Za-z0-9_]+$")
