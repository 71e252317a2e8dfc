package com.zalnolia.melrefen.business.ticket_book.select_list.util

/**
 * A city name in the form airport lookups compare: surrounding and inner blanks removed and a
 * trailing "市" (city) dropped, so "海口市 " and "海口" compare equal. Null stays null.
 */
fun String?.normalize(): String? {
    val compact = this?.filterNot { it.isWhitespace() } ?: return null
    return if (compact.length > 1 && compact.endsWith("市")) compact.dropLast(1) else compact
}
