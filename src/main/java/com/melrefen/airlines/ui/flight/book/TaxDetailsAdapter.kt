/*
 * Lists tax lines in an AdapterView, one row per TaxFareDTO, and reuses row views through a holder
 * stored in the view's tag. Each row shows the tax name and the amount times the line's quantity,
 * then "x" and the adapter-wide quantity. The inflater must be assigned before the first getView
 * call, and taxFares must be non-null whenever rows are requested.
 */
package com.melrefen.airlines.ui.flight.book

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.melrefen.airlines.api.model.order.TaxFareDTO
import com.melrefen.airlines.common.utils.PriceUtil
import com.zalnolia.melrefen.R
import java.math.BigDecimal

class TaxDetailsAdapter : BaseAdapter() {
    var taxFares: List<TaxFareDTO>? = null
    lateinit var inflater: LayoutInflater
    var quantity: Int = 0

    internal class ViewHolderItem {
        var nameView: TextView? = null
        var amountView: TextView? = null
    }

    override fun getCount(): Int = taxFares?.size ?: 0

    /**
     * Throws if taxFares is null, so this is reached only through rows that getCount reported.
     */
    override fun getItem(position: Int): TaxFareDTO = taxFares!!.get(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val item: ViewHolderItem

        if (convertView == null) {
            view = inflater.inflate(R.layout.ticket_book__tax_price__list, parent, false)
            item = ViewHolderItem()
            item.nameView = view.findViewById(R.id.tv_tax_price_name)
            item.amountView = view.findViewById(R.id.tv_tax_price)
            view.setTag(item)
        } else {
            view = convertView
            item = convertView.getTag() as ViewHolderItem
        }

        val model = getItem(position)

        // A missing taxName falls back to the entry's tax code.
        val name = model.taxName ?: taxFares!![position].taxcode
        item.nameView!!.text = name

        val amount = model.amount
        // This local shadows the adapter's quantity field, which is why the suffix below reads
        // this.quantity.
        val quantity = model.quantity
        // The formatted price must parse as a BigDecimal or this throws. Example: a formatted
        // price of 50, a line quantity of 2 and an adapter quantity of 3 give the currency sign,
        // then "100x3".
        val text =
            "\uffe5" + BigDecimal(
                PriceUtil.formatPriceWithSymbol(amount.toString(), "")
            ).multiply(BigDecimal(quantity.toString())).toPlainString() + "x" + this.quantity
        item.amountView?.let {
            it.text = text
        }
        return view
    }
}
