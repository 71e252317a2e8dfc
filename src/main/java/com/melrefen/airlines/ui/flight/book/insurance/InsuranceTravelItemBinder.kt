/*
 * Draws each plan tile in the horizontal list inside a travel-insurance group row and passes taps
 * to onSelect. Tiles never change selection themselves. The group binder's callback sets the
 * checked flags and calls notifyDataSetChanged, which rebinds every tile with its new colours.
 */
package com.melrefen.airlines.ui.flight.book.insurance

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.api.model.insurance.Insurance
import com.melrefen.airlines.common.utils.PriceUtil
import com.zalnolia.melrefen.R
import wendu.dsbridge.R as DsbridgeR

class InsuranceTravelItemBinder(
  private val emptyTip: String,
  private val onSelect: (insurance: Insurance) -> Unit
) : ItemViewBinder<Insurance, InsuranceTravelItemBinder.ViewHolder>() {

  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val priceText: TextView = view.findViewById(R.id.insurance_price_text)
    val tipText: TextView = view.findViewById(R.id.insurance_tip_text)
    val background: View = view.findViewById(R.id.insurance_selected_background)
  }

  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    group: ViewGroup
  ): ViewHolder {
    return ViewHolder(inflater.inflate(R.layout.item_insurance_travel, group, false))
  }

  override fun onBindViewHolder(
    holder: ViewHolder,
    insurance: Insurance
  ) {
    // Colours depend only on insurance.checked. Unchecked tiles get the unselected price colour
    // and background; checked tiles get white text on the selected background.
    if (!insurance.checked) {
      holder.priceText.setTextColor(holder.itemView.context.getColor(R.color.insurance_price_unselected))
      holder.background.setBackgroundResource(DsbridgeR.drawable.bg_insurance_travel_unselected)
    } else {
      holder.priceText.setTextColor(Color.WHITE)
      holder.background.setBackgroundResource(DsbridgeR.drawable.bg_insurance_travel)
    }
    holder.priceText.text = PriceUtil.formatIntPrice(insurance.saleAmount)
    // effectivePeriod is formatted as it is, with no emptyTip fallback here.
    holder.tipText.text = holder.itemView.context.getString(
      R.string.insurance_travel_tip_text,
      insurance.effectivePeriod
    )
    // Set again on each bind so a recycled tile reports the plan it currently shows.
    holder.itemView.setOnClickListener { onSelect(insurance) }
  }
}
