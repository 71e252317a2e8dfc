/*
 * Supplies the divider row for PayAncillaryEmptyItem entries in the ancillary detail popup by
 * inflating a fixed layout.
 */
package com.melrefen.airlines.ui.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.model.pay.PayAncillaryEmptyItem
import com.zalnolia.melrefen.R

class PayAncillaryDividerItemBinder(private val context: Context) :
        ItemViewBinder<PayAncillaryEmptyItem, PayAncillaryDividerItemBinder.ViewHolder>() {


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Left empty because the item carries no data; the row's look comes only from the layout.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: PayAncillaryEmptyItem) {
    }

    override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
                inflater.inflate(
                        R.layout.ticket_book__pay_order__ancillary_dialog_divider,
                        parent,
                        false
                )
        )
    }
}
