/*
 * Shows each TripShowState as a RecyclerView row by hosting Compose content inside a ComposeView.
 * onCreateViewHolder builds a full-width, wrap-height ComposeView. onBindViewHolder tells the
 * holder whether the row is first in the list. The holder then renders TripItemView and routes its
 * callbacks to the listener, H5Router or DeepLinkUtil.
 */
package com.melrefen.airlines.ui.trips

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.ui.trips.listener.TripClickListener
import com.melrefen.airlines.ui.trips.view.TripItemView

open class TripItemBinderV2(
    val listener: TripClickListener,
) : ItemViewBinder<TripShowState, TripItemBinderV2.TripItemViewHolder>() {

    override fun onBindViewHolder(
        holder: TripItemViewHolder, item: TripShowState
    ) {
        // The upper line is hidden only for the row at binding-adapter position 0. For example,
        // position 0 gives false and position 3 gives true.
        holder.bind(item, (holder.bindingAdapterPosition != 0))
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): TripItemViewHolder {
        val composeView =
            ComposeView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        return TripItemViewHolder(composeView)
    }

    inner class TripItemViewHolder(private val composeView: ComposeView) :
        RecyclerView.ViewHolder(composeView) {

        fun bind(item: TripShowState, showUpperLine: Boolean) {
            // Each bind replaces the previous composition, so a recycled holder shows the new item
            // instead of the old one.
            composeView.setContent {
                // Keying on trip id and passenger id drops state remembered inside TripItemView
                // when the holder is rebound to a different trip and passenger pair.
                key(item.tripItem.id, item.passengerId) {
                    // The boarding pass callback opens the e-boarding pass URL through H5Router
                    // with pageKey travelList, and does nothing when the check-in state or the URL
                    // is null.
                    TripItemView(
                        tripShowState = item,
                        showUpperLine = showUpperLine,
                        clickMoreExpand = { listener.clickMore(item) },
                        onBoardingPass = {
                            item.checkInState?.eBoardingPassUrl?.let { url ->
                                H5Router.createNav(composeView.context, url)
                                    .putParam("pageKey", "travelList").start()
                            }
                        },
                        onClickMenu = { listener.clickMenu(it) },
                        onClickTip = { listener.clickTip(it) },
                        clickCheckInHint = { listener.clickExpiryHelp(it) },
                        onClickNotice = { DeepLinkUtil.handleCmsClick(it, composeView.context) },
                        onClickItem = { listener.clickItem(item) },
                    )
                }
            }
        }
    }
}
