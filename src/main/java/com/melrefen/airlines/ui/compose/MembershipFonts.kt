/*
 * Provides one shared FontFamily built from a single bundled font resource.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import wendu.dsbridge.R

object MembershipFonts {
    val fontFamily =
        FontFamily(
            Font(R.font.fzzd_heiti_jt)
        )
}
