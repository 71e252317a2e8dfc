/*
 * Binds the price-detail card: a formatted grand total, an optional tip hidden when blank, and a
 * nested vertical list of BookPriceSetItem rows drawn by BookPriceItem. The nested adapter is
 * built once per holder in init, and each bind replaces its whole list.
 */
package com.melrefen.airlines.ui.flight.book.cost

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.common.utils.PriceUtil
import com.zalnolia.melrefen.R

class BookTicketPriceBinder : ItemViewBinder<BookPriceSet, BookTicketPriceBinder.ViewHolder>() {
    /**
     * The id is the item's hashCode widened to Long.
     */
    override fun getItemId(item: BookPriceSet): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BookPriceSet) {
        holder.apply {
            payDetailTotal.text = PriceUtil.formatYuanPrice(item.totalPrice)

            val tile = item.tip
            // A null, empty or whitespace-only tip hides the view. The text is still reset so that
            // a recycled holder shows nothing stale.
            priceDetailTip.visibility = if (tile.isNullOrBlank()) View.GONE else View.VISIBLE
            priceDetailTip.text = tile ?: ""
            bindItems(item.priceList)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = ViewHolder(inflater.inflate(R.layout.book_ticket_price, parent, false))

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val adapter = MultiTypeAdapter()
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        val payDetailTotal = itemView.findViewById<TextView>(R.id.tvPayDetailTotal)
        val priceDetailTip = itemView.findViewById<TextView>(R.id.tvPriceDetailTip)

        init {
            adapter.setHasStableIds(true)
            adapter.register(BookPriceSetItem::class.java, BookPriceItem())
            val layoutManager = LinearLayoutManager(itemView.context).apply {
                orientation = RecyclerView.VERTICAL
                recyclerView.layoutManager = this
            }
            recyclerView.adapter = adapter
        }

        // The whole list is replaced and fully redrawn on every bind.
        fun bindItems(items: List<BookPriceSetItem>) {
            adapter.items = items
            adapter.notifyDataSetChanged()
        }

    }
}
