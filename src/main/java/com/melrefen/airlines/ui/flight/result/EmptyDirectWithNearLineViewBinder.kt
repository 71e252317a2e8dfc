/*
 * Binds FlightEmptyState items into the no-data-by-filter row of a multitype list, filling the
 * image, its visibility, the message and the button text from the item.
 */
package com.melrefen.airlines.ui.flight.result

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class EmptyDirectWithNearLineViewBinder(
    private val onActionClick: () -> Unit,
) : ItemViewBinder<FlightEmptyState, EmptyDirectWithNearLineViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        EmptyDirectWithNearLineViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_no_data_by_filter, parent, false)
        )

    override fun onBindViewHolder(
        holder: EmptyDirectWithNearLineViewHolder,
        item: FlightEmptyState,
    ) {
        holder.messageImageView.setImageResource(item.picUrl)
        holder.messageImageView.isVisible = item.isShowImage
        holder.messageTextView.text = item.message
        holder.buttonTextView.text = item.actionText

        // A tap always runs the binder-wide onActionClick first, then the item's own action if it
        // has one. The listener is replaced on each bind, so a recycled holder runs only the
        // current item's action.
        holder.buttonTextView.setOnClickListener {
            onActionClick()
            item.action?.invoke()
        }
    }
}
