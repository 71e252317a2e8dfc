/*
 * Supplies the bottom bar's row content: one Button filling the available space that calls
 * onConfirm on click, with its label drawn by RedeemConfirmTitleContent from the same state.
 */
package com.melrefen.airlines.ui.coupon

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class RedeemConfirmButtonContent(private val onConfirm: () -> Unit, private val state: RedeemState) :
    @Composable() (RowScope.() -> Unit) {
    @Composable
    override fun invoke(scope: RowScope) = scope.run {
        Button(
            onClick = onConfirm,
            modifier = Modifier.fillMaxSize(),
            content = RedeemConfirmTitleContent(state)
        )

    }
}
