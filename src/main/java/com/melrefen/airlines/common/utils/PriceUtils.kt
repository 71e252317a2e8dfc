/*
 * Formats and combines prices held as strings or numbers. Every formatter goes through
 * `formatPriceString`, which rounds to a whole number and adds a symbol, with "¥" by default.
 */
@file:JvmName("PriceUtils")

package com.melrefen.airlines.common.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 价格四舍五入取整后拼接货币符号；include 为 true 时非负价格前加 +
 */
fun formatNumberPrice(
    value: Number,
    symbol: String? = "¥",
    include: Boolean = false
): String = formatPriceString(value.toString(), symbol, include)


fun formatStringWithSymbol(
    value: String?,
    include: Boolean = false
): String = formatPriceString(value, "¥", include)


fun formatNumberWithSymbol(
    value: Number,
    include: Boolean
): String = formatPriceString(value.toString(), "¥", include)


fun formatPlainPrice(value: String?): String =
    formatPriceString(value)


fun formatYuanPrice(value: String?): String =
    formatStringWithSymbol(value)

/** 两个字符串价格相加；若某项无效则返回另一项，都无效则返回 null */
fun sumPrices(a: String?, b: String?): String? {
    // Text that does not parse counts as absent. `BigDecimal` addition keeps scale, so "1.10" and
    // "2" give "3.10".
    val da = a?.toBigDecimalOrNull()
    val db = b?.toBigDecimalOrNull()
    return when {
        da != null && db != null -> da.add(db).toString()
        da != null -> da.toString()
        db != null -> db.toString()
        else -> null
    }
}

/** 判断价格字符串是否为正数（不含零与负数） */
fun isPositivePrice(value: String?): Boolean {
    if (value.isNullOrBlank()) return false
    return value.toBigDecimal() > BigDecimal.ZERO
}

fun formatPriceString(
    rawValue: String?,
    symbol: String? = "¥",
    include: Boolean = false
): String {
    // Rounding is HALF_UP away from zero: "12.5" gives "13" and "-2.5" gives "-3". Unparseable or
    // null input gives "".
    val formatted = DecimalFormat("0")
        .apply { roundingMode = RoundingMode.HALF_UP }
        .run { rawValue?.toBigDecimalOrNull()?.let(::format) }

    // Results outside the `Int` range fail `toIntOrNull` and give "". "-0.4" formats as "-0",
    // parses to 0, and so is shown as "¥0".
    val normalized = formatted?.toIntOrNull() ?: return ""

    if (normalized >= 0) {
        val price = buildString {
            symbol?.let(::append)
            append(normalized)
        }
        // With include set, 13 gives "+¥13".
        return if (include) "+$price" else price
    }

    // A negative number puts the minus sign before the symbol: -3 gives "-¥3", or "-3" without a
    // symbol.
    return symbol?.let { "-$it${-normalized}" } ?: normalized.toString()
}
