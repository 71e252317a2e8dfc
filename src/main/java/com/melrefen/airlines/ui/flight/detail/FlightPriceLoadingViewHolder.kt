/*
 * Renders a loading row whose look follows the item's state string. It shows a spinning GIF while
 * loading, a refresh icon with a retry tap when done, and plain text for any other state.
 */
package com.melrefen.airlines.ui.flight.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.flight.result.FlightLoadingItem
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.wrap.GlideWrap

class FlightPriceLoadingViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val retryAction: () -> Unit = {},
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.loading_item_view2, parent, false)) {

    private val iconView: ImageView = itemView.findViewById(R.id.iconView)
    private val infoView: TextView = itemView.findViewById(R.id.infoView)

    fun bindItem(item: FlightLoadingItem) {
        infoView.text = item.info
        // The click listener is cleared first, so a recycled holder last bound in the done state
        // stops retrying once it shows another state.
        itemView.setOnClickListener(null)
        when (item.state) {
            "state_loading" -> {
                iconView.visibility = View.VISIBLE
                // Removes any refresh icon left on the text by an earlier done-state bind.
                infoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                GlideWrap.loadGifResource(
                    iconView,
                    wendu.dsbridge.R.drawable.loading_circle,
                    wendu.dsbridge.R.drawable.loading_circle
                )
            }

            "state_done" -> {
                iconView.visibility = View.GONE
                // The refresh drawable goes at the start of the text, and the other three sides
                // are cleared.
                infoView.setCompoundDrawablesWithIntrinsicBounds(
                    wendu.dsbridge.R.drawable.ic_refresh_black,
                    0,
                    0,
                    0
                )
                // Only the done state makes the whole row tappable, invoking the retry action
                // passed at construction.
                itemView.setOnClickListener {
                    retryAction.invoke()
                }
            }

            else -> {
                // Any other state, including an unknown string, shows the text alone with no icon
                // and no tap action.
                iconView.visibility = View.GONE
                infoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }
}
