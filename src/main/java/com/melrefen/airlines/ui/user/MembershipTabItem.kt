/*
 * One tab's key, label string resource id and indicator colour.
 */
package com.melrefen.airlines.ui.user

import androidx.compose.ui.graphics.Color

data class MembershipTabItem(
    val key: String,
    val labelResId: Int,
    val indicatorColor: Color,
)
