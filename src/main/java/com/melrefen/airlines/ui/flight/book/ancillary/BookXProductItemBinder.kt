/*
 * Binds one CmsInfo ancillary product row in a MultiType list, and the row works in one of two
 * modes chosen by isEditMinusIcon. In the stepper mode, minus and plus buttons edit a count kept
 * as a string in detail2. In the buy mode, a select button shows a selected or unselected state
 * taken from detail2. In both modes the handlers change the bound CmsInfo in place and then pass
 * it to onCountChanged, while the help icon passes it to onInfoClick. The price label comes from
 * tagPosition and the discount label from actName, and both are set whichever mode is active.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.wrap.GlideWrap

import wendu.dsbridge.R

class BookXProductItemBinder(
    private val context: Context,
    private val onCountChanged: (CmsInfo) -> Unit,
    private val onInfoClick: (CmsInfo) -> Unit
) : ItemViewBinder<CmsInfo, BookXProductItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val root = inflater.inflate(com.zalnolia.melrefen.R.layout.ticket_book__x_product_item, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CmsInfo) {
        item.name?.let {
            holder.titleView.text = it
        }
        item.detail?.let {
            holder.descView.text = it
        }
        item.image?.let {
            GlideWrap.loadImageWithPlaceholder(holder.imageView, it, 0)
        }
        // count is detail2 turned into a number: null or non-numeric text becomes "0". For example
        // "3" stays "3" and "abc" becomes "0", so the count.toInt() calls below cannot throw.
        val count: String = getCount(item)
        val editMinusIcon = item.isEditMinusIcon
        if (editMinusIcon) {
            holder.countContainer.visibility = View.VISIBLE
            holder.buyView.visibility = View.GONE
            holder.countView.visibility = View.GONE
            holder.numberView.text = count
            // Plus is enabled only when the item is editable and the count is below maxNum. A null
            // or non-numeric maxNum counts as 0, which keeps plus disabled. With maxNum "3", a
            // count of 2 enables plus and a count of 3 disables it.
            holder.plusView.isEnabled =
                item.isEdit && count.toInt() < (item.maxNum?.toIntOrNull() ?: 0)
            holder.minusView.isEnabled = item.isEdit && count.toInt() > 0
            // The limits are checked only here at bind time, and the click handlers do not check
            // them again. The enabled state therefore follows a new count only when the row is
            // bound again.
            if (holder.plusView.isEnabled) {
                holder.plusView.setOnClickListener {
                    val currentCount = holder.numberView.text.toString().toIntOrNull()
                    // The new count goes into item.detail2 before onCountChanged runs, so the
                    // callback sees the updated value.
                    item.detail2 = (if (currentCount == null) 0 else currentCount + 1).toString()
                    holder.numberView.text = item.detail2
                    onCountChanged(item)
                }
                holder.plusView.setTextColor(context.getColor(R.color.hnair_common__card_color_1E1E1F))
            } else {
                // Clearing the listener keeps a recycled holder from keeping a handler that refers
                // to an earlier item.
                holder.plusView.setOnClickListener(null)
                holder.plusView.setTextColor(context.getColor(R.color.melrefen_common__edit_hint))
            }
            if (holder.minusView.isEnabled) {
                holder.minusView.setOnClickListener {
                    val currentCount = holder.numberView.text.toString().toIntOrNull() ?: 0
                    val newCount = currentCount - 1
                    // The count is held at zero: a shown "0" becomes -1 and is stored as "0".
                    item.detail2 = (if (newCount >= 0) newCount else 0).toString()
                    holder.numberView.text = item.detail2
                    onCountChanged(item)
                }
                holder.minusView.setTextColor(context.getColor(R.color.hnair_common__card_color_1E1E1F))
            } else {
                holder.minusView.setOnClickListener(null)
                holder.minusView.setTextColor(context.getColor(R.color.melrefen_common__edit_hint))
            }
            // In stepper mode the help icon depends on richText, and in buy mode it depends on
            // popLink instead.
            if (item.richText?.isNotBlank() == true) {
                holder.helpIcon.visibility = View.VISIBLE
                holder.helpIcon.setOnClickListener {
                    item.let { onInfoClick(it) }
                }
            } else {
                holder.helpIcon.visibility = View.GONE
            }
        } else {
            holder.countContainer.visibility = View.GONE
            holder.buyView.visibility = View.VISIBLE
            holder.countView.visibility = View.VISIBLE
            // The buy button is clickable only when link is set. Tapping it passes the item to
            // onCountChanged without changing detail2 here.
            if (item.link != null) {
                holder.buyView.setOnClickListener {
                    item.let { onCountChanged(it) }
                }
            } else {
                holder.buyView.setOnClickListener(null)
            }
            // The row shows as selected when detail2 is non-empty and not "0". For example "2"
            // shows the selected style with countView "2", while null, "" or "0" shows the select
            // style.
            if (item.detail2.isNullOrEmpty() || "0" == item.detail2) {
                holder.buyView.text = context.getString(R.string.common_select)
                holder.buyView.setBackgroundResource(R.drawable.bg_book_select_service_buy_button)
                holder.buyView.setTextColor(context.getColor(R.color.pale_red))
                // This hides the count again, overriding the VISIBLE set above for the unselected
                // state.
                holder.countView.visibility = View.GONE
            } else {
                holder.buyView.text = context.getString(R.string.common_selected)
                holder.buyView.setBackgroundResource(R.drawable.bg_book_select_service_check_button)
                holder.buyView.setTextColor(context.getColor(com.zalnolia.melrefen.R.color.book_ancillary_item_selected))
                holder.countView.visibility = View.VISIBLE
                holder.countView.text = count
            }
            if (item.popLink.isNullOrEmpty()) {
                holder.helpIcon.visibility = View.GONE
            } else {
                holder.helpIcon.visibility = View.VISIBLE
                holder.helpIcon.setOnClickListener {
                    item.let { onInfoClick(it) }
                }
            }
        }
        val price = item.tagPosition
        // Both the price text and its container are hidden when tagPosition is null or empty.
        if (!price.isNullOrEmpty()) {
            holder.priceView.visibility = View.VISIBLE
            holder.priceLayout.visibility = View.VISIBLE
            holder.priceView.text = item.tagPosition
        } else {
            holder.priceView.visibility = View.GONE
            holder.priceLayout.visibility = View.GONE
        }

        // 活动优惠标签
        holder.discountView.text = item.actName
        // The text is set even when actName is null or blank, so a recycled label is cleared as
        // well as hidden.
        holder.discountView.visibility = if (item.actName?.isNotBlank() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun getCount(cmsInfo: CmsInfo): String {
        return (cmsInfo.detail2?.toIntOrNull() ?: 0).toString()
    }

    /**
     * Looks up every child view once, when the holder is created from the layout inflated in
     * onCreateViewHolder.
     */
    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val imageView: ImageView = root.findViewById(com.zalnolia.melrefen.R.id.imageView)
        val titleView: TextView = root.findViewById(com.zalnolia.melrefen.R.id.titleTv)
        val priceView: TextView = root.findViewById(com.zalnolia.melrefen.R.id.tv_price)
        val priceLayout: View = root.findViewById(com.zalnolia.melrefen.R.id.ly_price)
        val descView: TextView = root.findViewById(com.zalnolia.melrefen.R.id.descTv)
        val buyView: TextView = root.findViewById(com.zalnolia.melrefen.R.id.buyTv)
        val helpIcon: View = root.findViewById(com.zalnolia.melrefen.R.id.icon_help)
        val countView: TextView = root.findViewById(com.zalnolia.melrefen.R.id.countTv)
        val countContainer: LinearLayout = root.findViewById(com.zalnolia.melrefen.R.id.ll_count_container)
        val minusView: TextView = root.findViewById(com.zalnolia.melrefen.R.id.tv_minus)
        val numberView: TextView = root.findViewById(com.zalnolia.melrefen.R.id.tv_number)
        val plusView: TextView = root.findViewById(com.zalnolia.melrefen.R.id.tv_plus)
        val discountView: TextView = root.findViewById(com.zalnolia.melrefen.R.id.tv_discount)
    }
}
