/*
 * Regex shared by mappers; containsMatchIn reports whether any character falls in its range.
 */
package com.melrefen.airlines.data.mappers

val CHINESE_CHAR_REGEX = "[\\u4e00-\\u9fa5]".toRegex()
