/*
 * Renders a TableFooter item in a RecyclerView list as HTML text whose links open either as an
 * in-app deep link or as a URL, with optional horizontal padding. The adapter calls
 * onCreateViewHolder to inflate the footer layout, and the ViewHolder sets up the link click
 * handling once. onBindViewHolder then applies the padding and the parsed text for each item.
 */
package com.melrefen.airlines.ui.flight.detailmile.table

import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.DeepLinkUtil
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.IntentUtils
import com.zalnolia.hnairlib.view.HrefTextView

class FlightTableFooterViewBinder(
    private val padding: Rect?
) : ItemViewBinder<TableFooter, FlightTableFooterViewBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder, item: TableFooter
    ) {
        // When padding is non-null, only its left and right values replace the view's padding, and
        // the current top and bottom are kept. For example, Rect(16, 99, 16, 99) changes only the
        // sides.
        padding?.let {
            with(holder.itemView) {
                setPadding(
                    it.left, paddingTop, it.right, paddingBottom
                )
            }
        }

        with(holder.textView) {
            // item.text is parsed as HTML before it reaches the HrefTextView, so links in the
            // markup become clickable and are handled by the listener set in ViewHolder.
            setText(Html.fromHtml(item.text), this)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.booking__flight_table_footer, parent, false)
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val textView: HrefTextView = itemView.findViewById(R.id.tableFooterView)

        init {
            // The listener is set once per holder in init rather than on each bind, so recycled
            // holders reuse it. It reads the url from whichever link was clicked.
            textView.setHrefOnClickListener { view, r ->
                val url = r.url
                // A null, empty or whitespace-only url does nothing.
                if (!url.isNullOrBlank()) {
                    // Recognised app links go only to openHnaDeepLink and return early, so they
                    // never reach openUrl or the browser.
                    if (DeepLinkUtil.isHnaAppLink(url)) {
                        DeepLinkUtil.openHnaDeepLink(view.context, Uri.parse(url))
                        return@setHrefOnClickListener
                    }

                    // Fall back to the browser when the link cannot be handled in-app
                    val opened = DeepLinkUtil.openUrl(view.context, url, false, true)
                    if (!opened) {
                        IntentUtils.openUrlInBrowser(view.context, url)
                    }
                }
            }
        }
    }
}
