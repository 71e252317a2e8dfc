/*
 * Binds a ChoosePassengerChildIInfantItem to a row that shows a label and a description. The
 * holder caches its three views once. Each bind chooses between the beneficiary label and the
 * child or infant image label, sets the text, and then passes the row's adapter position to
 * applyGroupBackground.
 */
package com.melrefen.airlines.ui.passenger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import wendu.dsbridge.R

class ChoosePassengerChildInfantBinder :
    ItemViewBinder<ChoosePassengerChildIInfantItem, ChoosePassengerChildInfantBinder.ViewHolder>() {
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val passengerTypeLabel = view.findViewById<ImageView>(com.zalnolia.melrefen.R.id.passengerTypeLabel)
        val beneficiaryLabel = view.findViewById<View>(com.zalnolia.melrefen.R.id.beneficiaryLabel)
        val descView = view.findViewById<TextView>(com.zalnolia.melrefen.R.id.descView)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                com.zalnolia.melrefen.R.layout.choose_passenger_child_infant_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ChoosePassengerChildIInfantItem) {
        // The two labels never show together: a beneficiary row shows only beneficiaryLabel, and
        // any other row shows only passengerTypeLabel.
        holder.beneficiaryLabel.visibility = if (item.isBeneficiaryPassenger) View.VISIBLE else View.GONE
        holder.passengerTypeLabel.visibility = if (item.isBeneficiaryPassenger) View.GONE else View.VISIBLE
        // isChildPassenger is read only for non-beneficiary rows, and false there selects the
        // infant image, so an item built with all defaults shows the infant label.
        if (!item.isBeneficiaryPassenger) {
            if (item.isChildPassenger) {
                holder.passengerTypeLabel.setImageResource(R.drawable.icon_label_rectangle_child)
            } else {
                holder.passengerTypeLabel.setImageResource(R.drawable.icon_label_rectangle_infant)
            }
        }
        holder.descView.text = item.desc

        // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is no longer
        // tied to an adapter position.
        applyGroupBackground(holder.bindingAdapterPosition, holder.itemView)
    }
}
