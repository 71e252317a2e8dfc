package com.melrefen.airlines.ui.passenger

/**
 * 英文姓名拆分结果
 */
data class ParsedEnglishName(
    /** 姓氏（解析失败为 null） */
    val surname: String? = null,
    /** 名字（解析失败为 null） */
    val givenName: String? = null
)
