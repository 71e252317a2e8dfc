@file:JvmName("HnaColorUtilsKt")

package com.melrefen.airlines.base.utils

import android.graphics.Color

/**
 * 尝试解析颜色字符串。
 *
 * - 成功：返回 parsed color
 * - 失败：返回 defaultColor
 * - colorStr 为 null：直接返回 defaultColor
 */
fun parseColorOrDefault(colorStr: String?, defaultColor: Int): Int {
    return colorStr?.let { parseColorOrNull(it) } ?: defaultColor
}

/**
 * 尝试解析颜色字符串。
 *
 * - 成功：返回 parsed color
 * - 失败：返回 null
 */
fun parseColorOrNull(colorStr: String): Int? {
    // Color.parseColor throws on formats it does not know, and runCatching turns any failure into
    // null.
    return runCatching { Color.parseColor(colorStr) }.getOrNull()
}
