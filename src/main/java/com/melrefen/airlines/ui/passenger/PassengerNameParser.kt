/*
 * Tests whether a character lies in the Unicode range 0x4E00–0x9FFF.
 */
package com.melrefen.airlines.ui.passenger

internal fun isChineseCharacter(c: Char): Boolean {
    return isCjkCharacter(c)
}

fun isCjkCharacter(ch: Char): Boolean {
    return ch.code in 0x4e00..0x9fff
}
