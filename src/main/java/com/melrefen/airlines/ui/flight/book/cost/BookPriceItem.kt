/*
 * Binds a BookPriceSetItem into a card that shows its title, the adult, child and infant counts,
 * and a nested vertical list of BookPriceDetailInfo rows. Each bind builds a new MultiTypeAdapter
 * whose PriceDetailBinder gets the item's four display flags, then gives it the item's priceList.
 * The ViewHolder sets the nested list's layout manager once, when it is created, because that part
 * does not depend on the item. The isInter flag also decides whether the three passenger icons
 * keep their layout space or collapse.
 */
package com.melrefen.airlines.ui.flight.book.cost

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.ui.flight.book.BookPriceDetailInfo
import wendu.dsbridge.R

class BookPriceItem : ItemViewBinder<BookPriceSetItem, BookPriceItem.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(com.zalnolia.melrefen.R.layout.book_ticket_price_item, parent, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: BookPriceSetItem) {
        with(viewHolder) {
            // Each count label is the localized passenger-type text, then " x" and the count. For
            // example, two adults render as the adult text followed by " x2".
            adultNumText.text =
                "${itemView.context.resources.getString(R.string.ticket_book__process2_price_detail_title_adult__text)} x${item.adultNum}"
            childNumText.text =
                "${itemView.context.resources.getString(R.string.ticket_book__process2_price_detail_title_child__text)} x${item.childNum}"
            babyNumText.text =
                "${itemView.context.resources.getString(R.string.ticket_book__process2_price_detail_title_inf__text)} x${item.infantNum}"
            titleText.text = item.title
            // A fresh adapter is needed on each bind because PriceDetailBinder takes its flags
            // from this item. Reusing a recycled holder's adapter would keep the previous item's
            // flags.
            val adapter = MultiTypeAdapter()
            adapter.register(
                BookPriceDetailInfo::class.java,
                PriceDetailBinder(
                    item.isShowTaxInNew,
                    item.isMemberDayBuy,
                    item.isCash,
                    item.isInter
                )
            )
            payDetailList.adapter = adapter
            adapter.items = item.priceList
            // Both branches hide the icons. INVISIBLE for international items keeps their space,
            // so the count text stays aligned; GONE collapses it.
            if (item.isInter) {
                adultIcon.visibility = View.INVISIBLE
                childIcon.visibility = View.INVISIBLE
                babyIcon.visibility = View.INVISIBLE
            } else {
                adultIcon.visibility = View.GONE
                childIcon.visibility = View.GONE
                babyIcon.visibility = View.GONE
            }
        }
    }

    /**
     * The ID comes from the data class hashCode, so two items with equal fields get the same ID.
     */
    override fun getItemId(item: BookPriceSetItem): Long {
        return item.hashCode().toLong()
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val payDetailList: RecyclerView = v.findViewById(com.zalnolia.melrefen.R.id.rvPayDetail)
        val adultNumText: TextView = v.findViewById(com.zalnolia.melrefen.R.id.tvPayAdultNum)
        val childNumText: TextView = v.findViewById(com.zalnolia.melrefen.R.id.tvPayChildNum)
        val babyNumText: TextView = v.findViewById(com.zalnolia.melrefen.R.id.tvPayBabyNum)
        val titleText: TextView = v.findViewById(com.zalnolia.melrefen.R.id.tvTitle)
        val adultIcon: ImageView = v.findViewById(com.zalnolia.melrefen.R.id.ivAdult)
        val childIcon: ImageView = v.findViewById(com.zalnolia.melrefen.R.id.ivChild)
        val babyIcon: ImageView = v.findViewById(com.zalnolia.melrefen.R.id.ivBaby)

        /**
         * The nested list scrolls vertically and is not reversed.
         */
        init {
            val linearLayoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    v.context, androidx.recyclerview.widget.RecyclerView.VERTICAL, false
                )
            payDetailList.layoutManager = linearLayoutManager
        }
    }
}
