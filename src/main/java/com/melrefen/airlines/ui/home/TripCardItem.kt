/*
 * Builds the home grid item for the trip card, showing TripItemView inside AnimatedVisibility only
 * while the state holds a trip. Most clicks go to the optional TripClickListener, the boarding
 * pass opens an H5 page through H5Router, and notice clicks go to DeepLinkUtil.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.h5.H5Router
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import com.melrefen.airlines.ui.trips.listener.TripClickListener
import com.melrefen.airlines.ui.trips.view.TripItemView

internal fun tripCardItem(
    tripState: HomeTripState,
    context: Context,
    tripClickListener: TripClickListener?
): @Composable LazyStaggeredGridItemScope.() -> Unit {
    return {
        AnimatedVisibility(visible = tripState.tripShowState != null) {
            // The trip is read again because a property of another object cannot be smart cast
            // inside the lambda; if it is null, for example during the exit animation, nothing is
            // drawn.
            val trip = tripState.tripShowState ?: return@AnimatedVisibility
            // With no listener, the listener clicks do nothing, and the boarding pass opens only
            // when the check-in state has an e-boarding pass URL, tagged with pageKey travelList.
            TripItemView(
                tripShowState = trip,
                showUpperLine = false,
                clickMoreExpand = { tripClickListener?.clickMore(trip) },
                onBoardingPass = {
                    trip.checkInState?.eBoardingPassUrl?.let { url ->
                        H5Router.createNav(context, url).putParam("pageKey", "travelList").start()
                    }
                },
                onClickMenu = { tripClickListener?.clickMenu(it) },
                onClickTip = { tripClickListener?.clickTip(it) },
                clickCheckInHint = { tripClickListener?.clickExpiryHelp(it) },
                onClickNotice = { DeepLinkUtil.handleCmsClick(it, context) },
                onClickItem = { tripClickListener?.clickItem(trip) },
            )
        }
    }
}
