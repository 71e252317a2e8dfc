/*
 * Wraps a fixed reject label so that calling the instance inside a row draws it as text.
 */
package com.melrefen.airlines.ui.authorize

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class AuthAuthorizeFloatRejectText(private val rejectText: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Size and weight match the agree label, so the two render alike.
        Text(
            text = rejectText,
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
