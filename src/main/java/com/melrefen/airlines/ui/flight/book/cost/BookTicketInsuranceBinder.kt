/*
 * Binds one insurance card: a title, a subtotal shown only when the card has insurance entries,
 * and a nested vertical list of AccidentPriceInfo rows drawn by BookInsuranceItem. The holder sets
 * up its nested adapter and layout manager once in init, and each bind only swaps the list.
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
import com.melrefen.airlines.ui.flight.book.AccidentPriceInfo
import com.zalnolia.melrefen.R

//保险ViewBinder
class BookTicketInsuranceBinder :
    ItemViewBinder<BookInsurance, BookTicketInsuranceBinder.ViewHolder>() {
    override fun getItemId(item: BookInsurance): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BookInsurance) {
        holder.apply {
            title.text = item.title
            // items must be non-null, because !! throws NullPointerException otherwise. An empty
            // list hides the subtotal, but it is still bound on the next line, which empties the
            // nested list.
            if (item.items!!.isNotEmpty()) {
                subInsuranceLayout.visibility = View.VISIBLE
                payInsuranceTotal.text = PriceUtil.formatYuanPrice(item.totalPrice)
            } else {
                subInsuranceLayout.visibility = View.GONE
            }
            bindItems(item.items!!)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = ViewHolder(inflater.inflate(R.layout.book_ticket_insurance, parent, false))

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val adapter = MultiTypeAdapter()
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        val title = itemView.findViewById<TextView>(R.id.tvInsuranceTitle)
        val subInsuranceLayout = itemView.findViewById<LinearLayout>(R.id.llSubInsurance)
        val payInsuranceTotal = itemView.findViewById<TextView>(R.id.tvPayInsuranceTotal)

        init {
            adapter.setHasStableIds(true)
            // AccidentPriceInfo is the only registered type, so every element passed to bindItems
            // must be one.
            adapter.register(AccidentPriceInfo::class.java, BookInsuranceItem())
            val layoutManager = LinearLayoutManager(itemView.context).apply {
                orientation = RecyclerView.VERTICAL
                recyclerView.layoutManager = this
            }
            recyclerView.adapter = adapter
        }

        fun bindItems(itemList: List<Any>) {
            adapter.items = itemList
            adapter.notifyDataSetChanged()
        }
    }
}
