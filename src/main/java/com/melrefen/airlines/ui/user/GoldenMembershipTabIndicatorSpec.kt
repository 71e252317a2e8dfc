/*
 * Shared pair of fixed Compose colors for the golden-membership tab indicator.
 */
package com.melrefen.airlines.ui.user

import androidx.compose.ui.graphics.Color

object GoldenMembershipTabIndicatorSpec {
    val primaryColor = Color(0xFFFBCB83)
    val secondaryColor = Color(0xFFFDE0AD)
}
