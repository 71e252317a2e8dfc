/*
 * Holds one shared composable lambda that draws the search icon, tinted with the theme's pearlAlt
 * color.
 */
package com.melrefen.airlines.ui.airport

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import com.melrefen.airlines.ui.compose.theme.HNAColors

import wendu.dsbridge.R

internal object ComposableSingletonsSearchBar {
    /**
     * A null contentDescription marks the icon as decorative for accessibility. The drawable id is
     * resolved through the imported wendu.dsbridge R class.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = null,
            colorFilter = ColorFilter.tint(HNAColors.pearlAlt)
        )
    }
}
