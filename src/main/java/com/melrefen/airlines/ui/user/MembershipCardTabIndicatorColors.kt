package com.melrefen.airlines.ui.user

import androidx.compose.ui.graphics.Color

/**
 * Indicator colours for membership tabs; each is fully opaque (alpha FF).
 */
internal object MembershipCardTabIndicatorColors {
    // 1. 原生透明度 100%, 色值 #FF323B5D
    val color1 = Color(0xFF323B5D)

    // 2. 原生透明度 100%, 色值 #FF454059
    val color2 = Color(0xFF454059)

    // 3. 原生透明度 100%, 色值 #FFFBCB83
    val color3 = Color(0xFFFBCB83)
}
