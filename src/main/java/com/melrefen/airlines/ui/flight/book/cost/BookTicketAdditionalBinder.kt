/*
 * Binds one additional-charge card: the title, a product total shown only when productsList
 * exists, a reduction tip shown only when reducePrice parses to a positive integer, and a nested
 * vertical list of charge line items. Those line items come from the first element of
 * productsList, cast to BookTicketInfo.AdditionalCharge, and each holder's own MultiTypeAdapter
 * renders them with OrderProductItem. Whether apiSource equals ApiSource.OJ is passed down as that
 * binder's useDetail flag, which chooses between detail and name text.
 */
package com.melrefen.airlines.ui.flight.book.cost

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.data.model.ApiSource
import com.zalnolia.melrefen.R

//选座、快递配送ViewBinder
class BookTicketAdditionalBinder :
    ItemViewBinder<BookAdditionalCharge, BookTicketAdditionalBinder.ViewHolder>() {
    /**
     * The id is the item's hashCode widened to Long, so items that are equal share an id.
     */
    override fun getItemId(item: BookAdditionalCharge): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BookAdditionalCharge) {
        holder.apply {
            productTitle.text = item.title
            if (item.productsList != null) {
                productLayout.visibility = View.VISIBLE
                payProductTotal.text = PriceUtil.formatYuanPrice(item.totalPrice)
            } else {
                productLayout.visibility = View.GONE
            }

            // reducePrice must parse as a whole number. For example, "30" shows the tip with 30
            // formatted as yuan, while "30.5" or "" becomes 0 and hides the tip.
            val count = item.reducePrice.toIntOrNull() ?: 0
            if (count > 0) {
                plusTipLayout.visibility = View.VISIBLE
                payPlusTotal.text = PriceUtil.formatYuanPrice(count.toString())
            } else {
                plusTipLayout.visibility = View.GONE
                // Clearing the text stops a recycled holder from keeping the previous card's
                // amount.
                payPlusTotal.text = ""
            }
            val isOJ = item.apiSource == ApiSource.OJ
            //拿到additionalChargeItems 塞到item中
            val productStatusItem =
                item.productsList?.get(0) as BookTicketInfo.AdditionalCharge?
            productStatusItem?.additionalChargeItems?.let {
                // Only the first product's additionalChargeItems are shown. get(0) throws on an
                // empty productsList, and when the list or its items are null, bindItems is not
                // called for this card.
                bindItems(it, isOJ)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = ViewHolder(inflater.inflate(R.layout.book_ticket_product, parent, false))

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Each holder owns a nested adapter, so every card's line items are independent of the
        // others.
        val adapter = MultiTypeAdapter()
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        val productTitle = itemView.findViewById<TextView>(R.id.tvProductTitle)
        val productLayout = itemView.findViewById<LinearLayout>(R.id.llProduct)
        val payProductTotal = itemView.findViewById<TextView>(R.id.tvPayProductTotal)
        val payPlusTotal = itemView.findViewById<TextView>(R.id.tvPayPlusTotal)
        val plusTipLayout = itemView.findViewById<LinearLayout>(R.id.llPlusTip)

        init {
            val layoutManager = LinearLayoutManager(itemView.context).apply {
                orientation = RecyclerView.VERTICAL
                recyclerView.layoutManager = this
            }
            recyclerView.adapter = adapter
        }

        fun bindItems(itemList: List<BookTicketInfo.AdditionalChargeItem>, isOj: Boolean) {
            // The binder is registered again on each bind so that the current isOj value reaches
            // OrderProductItem. Registration must happen before items are assigned.
            adapter.register(BookTicketInfo.AdditionalChargeItem::class.java, OrderProductItem(isOj))
            adapter.items = itemList
            adapter.notifyDataSetChanged()
        }
    }
}
