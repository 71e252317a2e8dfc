/*
 * Shows one FlightPriceItem as a selectable row with a product name, a radio button and a rights
 * button. The rows share one single-choice selection held in selectedPosition. Tapping a row
 * checks its radio button. The check listener then refreshes the previously selected row and
 * stores the new position, which onBindViewHolder compares against to draw each radio. The rights
 * button passes the row's productRightTables to onRightClick.
 */
package com.melrefen.airlines.ui.flight.detail.subprice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.zalnolia.melrefen.R

class ChooseRightItemBinder(
    val selectedPosition: MutableLiveData<Int>,
    val onRightClick: ((productRightTables: Any?) -> Unit)?
) :
    ItemViewBinder<FlightPriceItem, ChooseRightItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(
            inflater.inflate(
                R.layout.flight_price_choose_right_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, item: FlightPriceItem) {
        holder.item = item
        // A null selection leaves every row unchecked. The checked-change listener is already
        // attached, so setting true here also runs onRadioCheckedChange, which writes the same
        // position back.
        holder.radioButton.isChecked =
            selectedPosition.value != null && (selectedPosition.value == holder.bindingAdapterPosition)
        holder.productNameView.text = item.productName
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productNameView: TextView = itemView.findViewById(R.id.productNameView)
        private val productRightButton: TextView = itemView.findViewById(R.id.productRightBtn)
        val radioButton: RadioButton = itemView.findViewById(R.id.radioBtn)
        /**
         * Assigned on each bind and read when the rights button is tapped.
         */
        lateinit var item: FlightPriceItem

        init {
            itemView.setOnClickListener { checkRadio(this, it) }
            productRightButton.setOnClickListener {
                onRightButtonClick(
                    this@ChooseRightItemBinder,
                    this,
                    it
                )
            }
            radioButton.setOnCheckedChangeListener { buttonView, isChecked ->

                onRadioCheckedChange(
                    this@ChooseRightItemBinder, this, buttonView, isChecked
                )
            }
        }

        /**
         * Only checks the radio button; the selection bookkeeping happens in the checked-change
         * listener.
         */
        private fun checkRadio(holder: ViewHolder, it: View?) {
            holder.radioButton.isChecked = true
        }

        private fun onRadioCheckedChange(
            binder: ChooseRightItemBinder,
            holder: ViewHolder,
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            // Unchecking is ignored, so only the newly checked row updates the shared selection.
            if (isChecked) {
                // Refresh the previously selected row so its radio button gets unchecked
                val prePosition = binder.selectedPosition.value ?: -1
                // Example: row 2 is selected and row 5 is tapped. Row 2 is rebound after
                // selectedPosition becomes 5, so its radio draws unchecked. The call is skipped
                // for -1 (nothing selected) and for the same row.
                if (prePosition != -1 && prePosition != holder.bindingAdapterPosition) {
                    binder.adapter.notifyItemChanged(prePosition)
                }
                binder.selectedPosition.value = holder.adapterPosition
            }

        }

        private fun onRightButtonClick(
            binder: ChooseRightItemBinder,
            holder: ViewHolder,
            it: View?
        ) {
            // If no callback was supplied, the tap does nothing.
            binder.onRightClick?.invoke(holder.item.productRightTables)
        }

    }

}
