/*
 * Renders the redeem screen's 44dp lightSilver bottom bar, delegating its row content to
 * RedeemConfirmButtonContent, which receives the same onConfirm callback and RedeemState.
 */
package com.melrefen.airlines.ui.coupon

import androidx.compose.foundation.layout.height
import androidx.compose.material.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.ui.compose.theme.HNAColors

internal class RedeemActionBarContent(private val onConfirm: () -> Unit, private val state: RedeemState) :
    @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        BottomAppBar(
            modifier = Modifier.height(44.dp),
            backgroundColor = HNAColors.lightSilver,
            content = RedeemConfirmButtonContent(onConfirm, state)
        )

    }
}
