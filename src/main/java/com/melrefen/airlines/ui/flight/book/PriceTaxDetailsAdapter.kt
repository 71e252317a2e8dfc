/*
 * Lists the tax lines for one passenger type, each with the tax name and its amount times
 * quantity, followed by the passenger count. The owning row keeps one instance and swaps its tax
 * list and count through updateData when a different passenger row is tapped.
 */
package com.melrefen.airlines.ui.flight.book

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.api.model.order.TaxFareDTO
import com.melrefen.airlines.common.utils.PriceUtil
import com.zalnolia.melrefen.R
import java.math.BigDecimal

class PriceTaxDetailsAdapter(
    private var taxes: List<TaxFareDTO?>?,
    private val context: Context,
    private var passengerCount: Int
) :
    RecyclerView.Adapter<PriceTaxDetailsAdapter.ViewHolder>() {
    private val inflater: LayoutInflater

    /**
     * Replaces the list and the multiplier together and redraws every row, since the whole list
     * changes at once.
     */
    fun updateData(taxes: List<TaxFareDTO?>?, passengerCount: Int) {
        this.taxes = taxes
        this.passengerCount = passengerCount
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val itemView = inflater.inflate(R.layout.ticket_book__tax_price__list, viewGroup, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val taxFareDTO = taxes!![position]
        var name = taxFareDTO!!.taxName
        // Falls back to the tax code when the tax has no name.
        holder.nameView.text = if (name == null) taxes!![position]!!.taxcode else name
        // The amount is formatted with an empty symbol, parsed as a BigDecimal and multiplied by
        // quantity; toPlainString avoids exponent notation. If the formatted amount is 50, the
        // quantity 2 and passengerCount 3, the text is ￥100x3. A formatted string that is not a
        // plain number makes the BigDecimal constructor throw NumberFormatException.
        name = "￥" + BigDecimal(
            PriceUtil.formatPriceWithSymbol(
                taxFareDTO.amount.toString(),
                ""
            )
        ).multiply(
            BigDecimal(taxFareDTO.quantity.toString())
        ).toPlainString() + "x" + passengerCount
        holder.priceView.text = name
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return if (taxes != null) taxes!!.size else 0
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.findViewById(R.id.tv_tax_price_name)
        val priceView: TextView = itemView.findViewById(R.id.tv_tax_price)
    }

    /**
     * Runs during construction after the property initializers, so inflater is set before any view
     * holder is created.
     */
    init {
        inflater = LayoutInflater.from(context)
    }
}
