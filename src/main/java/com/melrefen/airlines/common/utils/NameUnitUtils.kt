/*
 * Measures name length in units: each CJK ideograph counts 1, and other characters count 1 per
 * pair, with a leftover single also counting 1. `containsCjk` uses the same `isCjkChar` test.
 */
package com.melrefen.airlines.common.utils

object NameUnitUtils {

    /**
     * 计算字符串中的名称单位数量。
     *
     * - CJK 汉字：每个字符算 1 个单位
     * - 其他字符：累计每 2 个算 1 个单位，末尾不足 2 个时再算 1 个单位
     */
    fun countNameUnits(text: String?): Int {
        if (text.isNullOrEmpty()) {
            return 0
        }
        var units = 0
        // This count is not reset by CJK characters, so western characters pair across them. "A张B"
        // gives 2 units, and "李Lee" gives 1 + 1 + 1 = 3.
        var consecutiveWesternCount = 0

        for (i in text.indices) {
            val char = text[i]

            if (isCjkChar(char)) {
                // 中文字符算1个单位
                units += 1
            } else {
                // 西文字符累积计数
                consecutiveWesternCount += 1
                // 每累积2个西文字符算1个单位
                if (consecutiveWesternCount == 2) {
                    units += 1
                    consecutiveWesternCount = 0
                }
            }
        }

        // 处理字符串末尾剩余的西文字符
        if (consecutiveWesternCount > 0) {
            units += 1
        }

        return units
    }

    /**
     * 判断是否为 CJK 统一表意文字或兼容表意文字
     */
    fun isCjkChar(char: Char): Boolean {
        // The test looks only at the Unicode block of each single `Char`, using four CJK blocks.
        val unicodeBlock = Character.UnicodeBlock.of(char)
        return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
    }

    /**
     * 判断文本是否包含 CJK 字符。
     */
    fun containsCjk(text: String?): Boolean {
        if (text.isNullOrEmpty()) return false
        for (i in text.indices) {
            if (isCjkChar(text[i])) return true
        }
        return false
    }
}
