/*
 * Helpers for formatting a Double as short plain decimal text, for detecting characters outside
 * the common CJK ideograph range, and for coercing text to a numeric string.
 */
package com.melrefen.airlines.base.utils

import java.math.BigDecimal
import java.util.regex.Pattern

object StringUtils {
    @JvmField
    val yearRegex = "(\\d{4})".toRegex()

    // 使用 Java 标准库 BigDecimal
    @JvmStatic
    fun formatNumber(d: Double): String {
        // BigDecimal cannot parse "NaN" or "Infinity", so these map to "0" first.
        if (d.isNaN() || d.isInfinite()) return "0"
        val terminatingStr = BigDecimal(d.toString()).stripZeros().toString()
        return terminatingStr.replace(Regex("(.*)\\.?0*$"), "$1")
    }

    // 去掉末尾的 0 以及末尾的小数点
    private fun BigDecimal.stripZeros(): String {
        // Forcing at least one decimal place guarantees a point, so the loop only strips
        // fractional zeros: 100.0 gives "100.0", then "100.", then "100", and 1.0E10 becomes
        // "10000000000".
        var result = this.setScale(maxOf(scale(), 1)).toPlainString()
        while (result.endsWith("0")) {
            result = result.substring(0, result.length - 1)
        }
        return if (result.endsWith(".")) result.substring(0, result.length - 1) else result
    }

    // 检测是否包含非汉字
    @JvmStatic
    fun hasNonChinese(name: String): Boolean {
        return Pattern.compile("[^\\u4E00-\\u9FA5]").matcher(name).find()
    }

    @JvmStatic
    fun normalize(text: String?): String {
      val trimText = text?.trim() ?: ""
      // Null, blank or non-numeric input all yield "0", while " 12.5 " yields "12.5".
      if (trimText.isEmpty()) return "0"
      if (trimText.toDoubleOrNull() == null) return "0"
      return trimText
    }
}
