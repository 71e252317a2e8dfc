/*
 * Binds an InsuranceGroup as a checkable refund-insurance row with a name, details, an optional
 * help link and a price area. Binding reads the first sub-insurance's sale amount, restores the
 * check state from the group, and then calls updatePriceViews. Toggling the box writes the state
 * back to the group, reports the first sub-insurance to onItemClicked and redraws the price area.
 * What the price area shows depends on the check state and on allWayProvider, which is read again
 * on each call.
 */
package com.melrefen.airlines.ui.flight.book.insurance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.api.model.insurance.Insurance
import com.melrefen.airlines.api.model.insurance.InsuranceGroup
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.h5.H5Router
import com.zalnolia.melrefen.R

class InsuranceRefundBinder(
    private val tripLabel: String,
    private val allWayProvider: () -> Boolean,
    private val onItemClicked: (Insurance, Boolean) -> Unit
) : ItemViewBinder<InsuranceGroup, InsuranceRefundBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.insurance_refund_binder,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: InsuranceGroup) {
        holder.nameText.text = item.title
        holder.detailText.text = item.des

        val insurance = item.subInsurances?.firstOrNull()
        // If there is no sub-insurance or no amount, the price shown is 0.
        val fee = insurance?.saleAmount ?: 0

        // Default label, which updatePriceViews below either replaces or keeps depending on state.
        holder.priceTypeText.text =
            holder.itemView.context.getString(R.string.insurance_travel_insurance_no_selected)
        holder.priceText.text = PriceUtil.formatIntPrice(fee)

        if (item.helpUrl.isNullOrEmpty()) {
            holder.helpIcon.visibility = View.GONE
        } else {
            holder.helpIcon.visibility = View.VISIBLE
            // Opens the group's help URL through the H5 router when tapped.
            holder.helpIcon.setOnClickListener {
                H5Router
                    .createNav(holder.itemView.context, item.helpUrl!!)
                    .start()
            }
        }

        // Cleared first because holders are recycled. Setting isChecked while the previous row's
        // listener is still attached would write this state into the old item and fire
        // onItemClicked for it.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = item.isChecked

        updatePriceViews(holder, item.isChecked)

        holder.checkBox.setOnCheckedChangeListener { _, check ->
            item.isChecked = check
            // A group with no sub-insurances still records the check but reports nothing.
            item.subInsurances?.firstOrNull()?.run {
                onItemClicked.invoke(this, check)
            }
            updatePriceViews(holder, check)
        }
    }

    /**
     * Suffix, divider and price are shown only when checked, except that an unchecked row with
     * allWayProvider true keeps all three visible with the no-selected label and the per-ticket
     * suffix. For example, check=true with the provider false shows the tripLabel text and the
     * plain suffix, while check=false with the provider false hides the price and shows the travel
     * no-selected text.
     */
    fun updatePriceViews(holder: ViewHolder, check: Boolean) {
        holder.priceSuffixText.visibility = if (check) View.VISIBLE else View.GONE
        holder.priceDivider.visibility = if (check) View.VISIBLE else View.GONE
        holder.priceText.visibility = if (check) View.VISIBLE else View.GONE
        if (check) {
            val show = allWayProvider()
            holder.priceTypeText.text = if (show) {
                holder.itemView.context.getString(R.string.ticket_book_insurance_all_way)
            } else {
                tripLabel
            }
            holder.priceSuffixText.text = if (show) {
                holder.itemView.context.getString(R.string.ticket_process_insurance_price_suffix_ticket_number)
            } else {
                holder.itemView.context.getString(R.string.ticket_process_insurance_price_suffix)
            }
        } else {
            if (allWayProvider.invoke()) {
                holder.priceSuffixText.visibility = View.VISIBLE
                holder.priceDivider.visibility = View.VISIBLE
                holder.priceText.visibility = View.VISIBLE
                holder.priceTypeText.text =
                    holder.itemView.context.getString(R.string.ticket_book_insurance_no_selected)
                holder.priceSuffixText.text =
                    holder.itemView.context.getString(R.string.ticket_process_insurance_price_suffix_ticket_number)
            } else {
                holder.priceTypeText.text =
                    holder.itemView.context.getString(R.string.insurance_travel_insurance_no_selected)
            }
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.group_name_text)
        val detailText: TextView = view.findViewById(R.id.group_detail_text)
        val helpIcon: ImageView = view.findViewById(R.id.group_help_icon)
        val priceTypeText: TextView = view.findViewById(R.id.group_price_type_text)
        val priceText: TextView = view.findViewById(R.id.group_price_text)
        val priceSuffixText: TextView = view.findViewById(R.id.group_price_text_suffix)
        val priceDivider: View = view.findViewById(R.id.group_price_divider)
        val checkBox: CheckBox = view.findViewById(R.id.group_check_box)
    }
}
