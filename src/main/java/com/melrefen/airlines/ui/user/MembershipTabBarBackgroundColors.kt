package com.melrefen.airlines.ui.user

import androidx.compose.ui.graphics.Color

/**
 * Tab bar background colours; every value has alpha FF, so none blends with what is drawn beneath.
 */
internal object MembershipTabBarBackgroundColors {
    // 1. 原生透明度 100%, 色值 #FFF9FAFF
    val color1 = Color(0xFFF9FAFF)

    // 2. 原生透明度 100%, 色值 #FFD2ECF7
    val color2 = Color(0xFFD2ECF7)

    // 3. 原生透明度 100%, 色值 #FFFFFFFE
    val color3 = Color(0xFFFFFFFE)

    // 4. 原生透明度 100%, 色值 #FFFEDDD0
    val color4 = Color(0xFFFEDDD0)

    // 5. 原生透明度 100%, 色值 #FFFFF1D7
    val color5 = Color(0xFFFFF1D7)

    // 6. 原生透明度 100%, 色值 #FFFCE7E7
    val color6 = Color(0xFFFCE7E7)
}
