/*
 * Binds each CmsInfo ancillary service to a list row for a MultiType adapter. Each row shows a
 * title, description and image, a select button styled by whether the item is bought, a help icon,
 * a price tag and a discount line. Taps on the link and the help icon go back through the two
 * constructor callbacks, so the caller decides what each one does. The ViewHolder looks up its
 * views once, when the row is created.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.wrap.GlideWrap
import wendu.dsbridge.R

class BookAncillaryItemBinder(
    val context: Context,
    val onLinkClick: (CmsInfo) -> Unit,
    val onPopLinkClick: (CmsInfo) -> Unit
) : ItemViewBinder<CmsInfo, BookAncillaryItemBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, info: CmsInfo) {
        info.showTitle?.let { holder.title.text = it }
        info.detail?.let { holder.desc.text = it }
        info.image?.let { GlideWrap.loadImageWithPlaceholder(holder.image, it, 0) }
        // Rows are recycled, so the old click listener is cleared first, and only items with a
        // link get a new one.
        holder.buy.setOnClickListener(null)
        info.link?.let {
            holder.buy.setOnClickListener {
                onLinkClick(info)
            }
        }

        // detail2 holds the bought count. If it is null, empty or "0", the row shows the
        // unselected Select style and hides the count. Any other value, such as "2", shows the
        // selected style and that value as the count.
        if (info.detail2.isNullOrEmpty() || "0" == info.detail2) {
            //未购买
            holder.buy.text = context.getString(R.string.common_select)
            holder.buy.setBackgroundResource(R.drawable.bg_book_select_service_buy_button)
            holder.buy.setTextColor(context.getColor(R.color.pale_red))
            holder.count.visibility = View.GONE
        } else {
            //已购买
            holder.buy.text = context.getString(R.string.common_selected)
            holder.buy.setBackgroundResource(R.drawable.bg_book_select_service_check_button)
            holder.buy.setTextColor(context.getColor(com.zalnolia.melrefen.R.color.book_ancillary_item_selected))
            holder.count.visibility = View.VISIBLE
            info.detail2?.let { holder.count.text = it }
        }

        // The help icon is shown, and wired to onPopLinkClick, only when popLink is non-empty.
        info.popLink.apply {
            if (!isNullOrEmpty()) {
                holder.help.visibility = View.VISIBLE
                holder.help.setOnClickListener {
                    onPopLinkClick(info)
                }
            } else {
                holder.help.visibility = View.GONE
            }
        }
        // tagPosition is shown as the price text, and when it is null or empty both the price text
        // and its panel are hidden.
        info.tagPosition.apply {
            if (!isNullOrEmpty()) {
                holder.price.visibility = View.VISIBLE
                holder.pricePanel.visibility = View.VISIBLE
                holder.price.text = info.tagPosition
            } else {
                holder.price.visibility = View.GONE
                holder.pricePanel.visibility = View.GONE
            }
        }
        //优惠信息
        holder.discount.text = info.actName
        // The text is set even when blank, and the line is then hidden for a null, empty or
        // whitespace-only actName, which is stricter than the isNullOrEmpty checks above.
        info.actName.let {
            if (!it.isNullOrBlank()) {
                holder.discount.visibility = View.VISIBLE
            } else {
               holder.discount.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val view = inflater.inflate(com.zalnolia.melrefen.R.layout.ticket_book__ancillary_item, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image = view.findViewById<ImageView>(com.zalnolia.melrefen.R.id.imageView)
        val title = view.findViewById<TextView>(com.zalnolia.melrefen.R.id.titleTv)
        val desc = view.findViewById<TextView>(com.zalnolia.melrefen.R.id.descTv)
        val buy = view.findViewById<TextView>(com.zalnolia.melrefen.R.id.buyTv)
        val help = view.findViewById<View>(com.zalnolia.melrefen.R.id.icon_help)
        val count = view.findViewById<TextView>(com.zalnolia.melrefen.R.id.countTv)
        val price = view.findViewById<TextView>(com.zalnolia.melrefen.R.id.tv_price)
        val pricePanel = view.findViewById<View>(com.zalnolia.melrefen.R.id.ly_price)
        val discount = view.findViewById<TextView>(com.zalnolia.melrefen.R.id.tv_discount)
    }
}
