/*
 * Renders a FloorMoreSaleFare row of the home waterfall grid as a Compose SaleFareMoreItem hosted
 * in a bare ComposeView. onCreateViewHolder only builds that ComposeView, and each
 * onBindViewHolder call replaces its content for the new item, wiring the tap to openSpecialTicket
 * with the item's link.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.home.waterfall.SaleFareMoreItem
import com.zalnolia.hnairlib.utils.findActivity

class FloorComposeMoreSaleFareBinder :
    ItemViewBinder<FloorMoreSaleFare, ComposeViewHolder>() {

    override fun getItemId(item: FloorMoreSaleFare): Long =
        item.hashCode().toLong()

    override fun onBindViewHolder(holder: ComposeViewHolder, item: FloorMoreSaleFare) {
        holder.composeView.setContent {
            // The activity is looked up from the item view's context when the tap happens, not at
            // bind time; if none is found the tap is silently dropped.
            SaleFareMoreItem(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    val activity = holder.itemView.context.findActivity()
                    activity?.let {
                        openSpecialTicket(it, item.link)
                    }
                }
            )
            DebugTag(holder.bindingAdapterPosition.toString())
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ComposeViewHolder =
        ComposeViewHolder(ComposeView(parent.context))

}
