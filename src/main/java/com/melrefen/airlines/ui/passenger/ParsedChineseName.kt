package com.melrefen.airlines.ui.passenger

/**
 * 中文姓名拆分结果
 */
data class ParsedChineseName(
    /** 姓氏（普通姓取 1 位，复姓取完整姓，解析失败为 null） */
    val surname: String? = null,
    /** 名字（解析失败为 null） */
    val givenName: String? = null
)
