/*
 * Draws the confirm button's centred 14sp label, picking its string resource from whether every
 * RedeemState item is submittable. The choice sits in state remembered with state as key, so it is
 * recomputed only when a different or unequal RedeemState arrives.
 */
package com.melrefen.airlines.ui.coupon

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.zalnolia.melrefen.R

internal class RedeemConfirmTitleContent(private val state: RedeemState) :
    @Composable() (RowScope.() -> Unit) {
    @Composable
    override fun invoke(scope: RowScope) = scope.run {
        // "Confirm" once every item is submittable, otherwise "Redeem"
        val titleResId: MutableState<Int> = remember(state) {
            // An empty item list also yields coupons_confirm, because none on an empty list is
            // true; items with isSubmittable [true, false] yield coupons_redeem.
            mutableStateOf(value = if (state.items.none { !it.isSubmittable }) {
                R.string.coupons_confirm
            } else {
                R.string.coupons_redeem
            })
        }
        Text(
            text = androidx.compose.ui.res.stringResource(id = titleResId.value),
            modifier = Modifier.fillMaxWidth(),
            color = Color.Unspecified,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}
