/*
 * Adapts a RedeemState and three item callbacks into composable content: invoking it with padding
 * values renders RedeemList over state.items and forwards each callback unchanged.
 */
package com.melrefen.airlines.ui.coupon

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

class RedeemListContent(
    private val state: RedeemState,
    private val onInputRedeemChange: (String, String, String) -> Unit,
    private val onAutofill: (String) -> Unit,
    private val onRemoveRedeem: (String) -> Unit,
) {

    @Composable
    operator fun invoke(values: PaddingValues) {
        RedeemList(
            items = state.items,
            onInputRedeemChange = onInputRedeemChange,
            onAutofill = onAutofill,
            onRemoveRedeem = onRemoveRedeem,
            paddingValues = values
        )
    }
}
