/*
 * Binds a product card, for example seat selection or delivery: a title, a product total shown
 * only when products is non-null, a tip amount shown only when count parses to a positive integer,
 * and a nested vertical list of Product rows drawn by BookProductItem. The nested adapter and its
 * single binder are registered once per holder in init.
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
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.model.flight.Product
import com.zalnolia.melrefen.R

//选座、快递配送ViewBinder
class BookTicketProductBinder : ItemViewBinder<BookProduct, BookTicketProductBinder.ViewHolder>() {
    /**
     * The id is the item's hashCode widened to Long.
     */
    override fun getItemId(item: BookProduct): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BookProduct) {
        holder.apply {
            productTitle.text = item.title
            if (item.products != null) {
                productLayout.visibility = View.VISIBLE
                // The total comes from item.price, not from summing the products.
                payProductTotal.text = PriceUtil.formatYuanPrice(item.price)
            } else {
                productLayout.visibility = View.GONE
            }

            // count must be a whole-number string. "2" shows the tip with 2 formatted as yuan,
            // while "2.5" or "" becomes 0 and hides the tip.
            val count = item.count.toIntOrNull() ?: 0
            if (count > 0) {
                plusTipLayout.visibility = View.VISIBLE
                payPlusTotal.text = PriceUtil.formatYuanPrice(count.toString())
            } else {
                plusTipLayout.visibility = View.GONE
                // The text is cleared so that a recycled holder keeps no old amount.
                payPlusTotal.text = ""
            }

            // When products is null, the nested list is not rebound for this card.
            item.products?.let {
                bindItems(it)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = ViewHolder(inflater.inflate(R.layout.book_ticket_product, parent, false))

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val adapter = MultiTypeAdapter()
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        val productTitle = itemView.findViewById<TextView>(R.id.tvProductTitle)
        val productLayout = itemView.findViewById<LinearLayout>(R.id.llProduct)
        val payProductTotal = itemView.findViewById<TextView>(R.id.tvPayProductTotal)
        val payPlusTotal = itemView.findViewById<TextView>(R.id.tvPayPlusTotal)
        val plusTipLayout = itemView.findViewById<LinearLayout>(R.id.llPlusTip)

        init {
            // Product is registered a single time because this binder takes no per-item flag,
            // unlike the additional-charge binder.
            adapter.register(Product::class.java, BookProductItem())
            val layoutManager = LinearLayoutManager(itemView.context).apply {
                orientation = RecyclerView.VERTICAL
                recyclerView.layoutManager = this
            }
            recyclerView.adapter = adapter
        }

        fun bindItems(itemList: List<Product>) {
            adapter.items = itemList
            adapter.notifyDataSetChanged()
        }
    }
}
