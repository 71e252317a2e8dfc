package com.melrefen.airlines.ui.home

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import com.melrefen.airlines.ui.trips.listener.TripClickListener
import com.melrefen.airlines.ui.trips.view.TripItemView

/**
 * Returns grid item content that captures tripState when it is built, so a changed trip needs a
 * new lambda. A null listener makes every click do nothing.
 */
internal fun tripCardItem(
    tripState: HomeTripState,
    context: Context,
    tripClickListener: TripClickListener?
): @Composable LazyStaggeredGridItemScope.() -> Unit {
    return {
        // With no trip the card animates out, but the grid item itself is still emitted.
        AnimatedVisibility(visible = tripState.tripShowState != null) {
            TripItemView(
                tripShowState = tripState.tripShowState,
                isHistory = false,
                isEditing = false,
                onClickItem = {
                    tripClickListener?.clickItem(tripState.tripShowState)
                },
                onClickMenu = {
                    tripClickListener?.clickMenu(it)
                },
                onDismiss = {
                    tripClickListener?.clickTip(it)
                },
                onExpand = tripItemExpand(tripState, context),
                onClickTripDetail = tripItemClick(tripClickListener, tripState)
            )
        }
    }
}
