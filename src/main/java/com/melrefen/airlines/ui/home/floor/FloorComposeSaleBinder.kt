/*
 * Draws a FloorSaleItem cell as a start-aligned Column inside a ComposeView: a SaleFareItem fare
 * card, optionally followed by a gap and a more-fares entry. Because each bind replaces the whole
 * Compose content, the optional entry appears or disappears with the current item's more field.
 * Tapping the card routes the item to searchFlightAndTrack, and tapping the entry routes more's
 * link to openSpecialTicket. Both taps act only when an activity can be found from the item view's
 * context.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.home.waterfall.SaleFareItem
import com.melrefen.airlines.ui.home.waterfall.SaleFareMoreItem
import com.zalnolia.hnairlib.utils.findActivity

class FloorComposeSaleBinder : ItemViewBinder<FloorSaleItem, ComposeViewHolder>() {

    override fun getItemId(item: FloorSaleItem): Long = item.hashCode().toLong()

    override fun onBindViewHolder(holder: ComposeViewHolder, item: FloorSaleItem) {
        holder.composeView.setContent {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // The activity lookup runs at tap time, so it uses whatever context the item view
                // has then; a null result drops the click without any fallback.
                SaleFareItem(modifier = Modifier.fillMaxWidth(), state = item,
                    onClick = {
                        val activity = holder.itemView.context.findActivity()
                        activity?.let {
                            searchFlightAndTrack(it, item)
                        }

                    }
                )
                // The 8dp gap and the entry are drawn only when more is non-null. Inside,
                // `it` is that value, which is why the inner lambda names its parameter activity.
                item.more?.let {
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp))
                    SaleFareMoreItem(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            val activity = holder.itemView.context.findActivity()
                            activity?.let { activity ->
                                openSpecialTicket(activity, it.link)
                            }
                        }
                    )
                }
            }
            // DebugTag is placed outside the Column, making it a sibling of the card stack in the
            // ComposeView content, labelled with the holder's adapter position as text.
            DebugTag(holder.bindingAdapterPosition.toString())

        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ComposeViewHolder {
        return ComposeViewHolder(ComposeView(parent.context))
    }
}
