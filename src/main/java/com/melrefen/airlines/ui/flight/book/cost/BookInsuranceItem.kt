/*
 * Binds AccidentPriceInfo rows that show an insurance name and its price formatted as yuan. The
 * ViewHolder looks up the two text views once, when it is created from the inflated layout.
 */
package com.melrefen.airlines.ui.flight.book.cost

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.ui.flight.book.AccidentPriceInfo
import com.zalnolia.melrefen.R

class BookInsuranceItem : ItemViewBinder<AccidentPriceInfo, BookInsuranceItem.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(
            R.layout.book_ticket_insurance_item, parent, false
        )
        return ViewHolder(root)
    }

    /**
     * Equal items get the same id, but two different items can share a hash and so share an id.
     * RecyclerView uses these ids only when stable ids are enabled on the adapter.
     */
    override fun getItemId(item: AccidentPriceInfo): Long {
        // 使用 hashCode 作为 ID
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AccidentPriceInfo) {
        holder.nameView.text = item.insuranceName
        holder.priceView.text = PriceUtil.formatYuanPrice(item.insurancePrice)
    }

    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        val nameView: TextView

        val priceView: TextView

        init {
            nameView = root.findViewById(R.id.tvPayAccidentShow)
            priceView = root.findViewById(R.id.tvAccidentPrice)
        }

    }
}
