/*
 * Dp sizes for the tab indicator; defaultStroke reuses smallSize, so both change together.
 */
package com.melrefen.airlines.ui.user

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object MembershipTabIndicatorSpec {
    val largeSize: Dp = 19.dp

    val mediumSize: Dp = 11.dp

    val smallSize: Dp = 1.dp

    /** 缺省描边 */
    val defaultStroke: Dp = smallSize
}
