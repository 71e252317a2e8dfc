package com.zalnolia.hnairlib.utils

/** Small text helpers for form input. */
object TextUtil {

    /** The text without leading and trailing whitespace; null stays null. */
    @JvmStatic
    fun trim(text: CharSequence?): String? = text?.toString()?.trim()
}
