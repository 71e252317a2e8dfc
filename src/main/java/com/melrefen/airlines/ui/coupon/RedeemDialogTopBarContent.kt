/*
 * Composable top bar for the redeem dialog, showing a fixed title and a close icon that calls
 * onClose.
 */
package com.melrefen.airlines.ui.coupon

import androidx.compose.runtime.Composable
import com.melrefen.airlines.ui.compose.dialogTopBar

internal class RedeemDialogTopBarContent(private val onClose: () -> Unit) :
    @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        dialogTopBar(
            title = "使用兑换码",
            showCloseIcon = true,
            onClose = onClose
        )
    }
}
