/*
 * Wraps a fixed agree label so that calling the instance inside a row draws it as text.
 */
package com.melrefen.airlines.ui.authorize

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class AuthAuthorizeFloatAgreeText(private val agreeText: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Size and weight are hard-coded, so only the label differs between instances.
        Text(
            text = agreeText,
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
