package com.melrefen.airlines.base.utils

import com.github.stuxuhai.jpinyin.PinyinFormat
import com.github.stuxuhai.jpinyin.PinyinHelper

/**
 * Chinese characters to toneless pinyin, joined without separators ("北京" -> "beijing"), through
 * JPinyin. Characters it does not know (Latin letters, digits) are kept as they are.
 */
object HanziToPinyin {

    /**
     * Returns null for a null or blank text, or when the conversion fails; callers then fall back
     * to the text itself.
     */
    @JvmStatic
    fun toPinyin(text: String?): String? {
        if (text.isNullOrBlank()) return null
        return try {
            PinyinHelper.convertToPinyinString(text, "", PinyinFormat.WITHOUT_TONE)
        } catch (e: Exception) {
            null
        }
    }
}
