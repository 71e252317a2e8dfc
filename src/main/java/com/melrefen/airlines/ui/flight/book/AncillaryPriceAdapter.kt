/*
 * ListView adapter for extra-price rows: each Product becomes a row showing its label, its unit
 * price and an "x"-prefixed count. Rows are reused through a ViewHolderItem kept in the view tag.
 */
package com.melrefen.airlines.ui.flight.book

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.melrefen.airlines.model.flight.Product
import com.zalnolia.melrefen.R

class AncillaryPriceAdapter : BaseAdapter() {
    /**
     * inflater and items are both lateinit, so they must be assigned before the list queries the
     * adapter, or the access throws.
     */
    lateinit var inflater: LayoutInflater
    lateinit var items: List<Product>
    override fun getItem(position: Int): Product = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = items.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val item: ViewHolderItem
        // Only a freshly inflated row looks up its text views; recycled rows get them back from
        // the tag.
        if (convertView == null) {
            view = inflater.inflate(
                R.layout.ticket_book__process_2_price_addition_item,
                parent,
                false,
            )
            item = ViewHolderItem()
            item.additionPrice = view.findViewById(R.id.tv_addition_price)
            item.payAdditionShow = view.findViewById(R.id.tv_pay_addition_show)
            item.payAdditionNumber = view.findViewById(R.id.tv_pay_addition_number)
            view.tag = item
        } else {
            view = convertView
            item = convertView.tag as ViewHolderItem
        }
        // Destructures Product by position and skips its first component; a count of 2 shows as
        // "x2".
        val (_, payAdditionShow_string, person_count, one_price) = items[position]
        item.additionPrice!!.text = one_price
        item.payAdditionShow!!.text = payAdditionShow_string
        item.payAdditionNumber!!.text = "x${person_count}"
        return view
    }

    class ViewHolderItem {
        var additionPrice: TextView? = null
        var payAdditionShow: TextView? = null
        var payAdditionNumber: TextView? = null
    }
}
