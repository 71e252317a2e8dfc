/*
 * Deletes opening and closing div and p tags, attributes included, in any case; inner text stays,
 * and <pre> is untouched.
 */
package com.zalnolia.hnairlib.utils

fun removeDivAndParagraphTags(s: String): String {
    return Regex("</?(div|p)\\b[^>]*>", RegexOption.IGNORE_CASE).run {
        replace(s, "")
    }
}

// The receiver form most callers use.
@JvmName("removeDivAndParagraphTagsOf")
fun String.removeDivAndParagraphTags(): String = removeDivAndParagraphTags(this)
