/*
 * Renders a live video home floor item as a Compose row in a MultiType list. Each row is a new
 * ComposeView whose content is set on bind to a LiveVideoItem plus the debug tag. A tap opens a
 * fixed H5 live video page and passes the tapped item's link as the path parameter.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.ui.home.waterfall.LiveVideoItem

class FloorComposeLiveVideoBinder : ItemViewBinder<LiveVideoState, ComposeViewHolder>() {
    override fun getItemId(item: LiveVideoState): Long {
        // The id comes from hashCode, so equal states share an id.
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ComposeViewHolder, item: LiveVideoState) {
        holder.composeView.setContent {
            // A null link is still sent, as an empty path parameter.
            LiveVideoItem(
                modifier = Modifier.fillMaxWidth(),
                state = item,
                onClick = {
                    H5Router.createNav(holder.composeView.context, "https://m.airline.example/cms/start/activity/live/videos/")
                        .putParam(
                            "path", it.link.orEmpty()
                        )
                        .start()
                }
            )
            DebugTag("${holder.bindingAdapterPosition}")
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ComposeViewHolder {
        return ComposeViewHolder(ComposeView(parent.context))
    }
}
