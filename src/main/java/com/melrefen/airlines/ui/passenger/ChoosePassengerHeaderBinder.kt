/*
 * Binds a ChoosePassengerHeader as a title row. The holder caches descView once, and each bind
 * copies the title and applies the first-item background.
 */
package com.melrefen.airlines.ui.passenger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class ChoosePassengerHeaderBinder :
    ItemViewBinder<ChoosePassengerHeader, ChoosePassengerHeaderBinder.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView = view.findViewById<TextView>(R.id.descView)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.choose_passenger_header,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ChoosePassengerHeader) {
        holder.textView.text = item.title
        holder.bindingAdapterPosition
        // The background is set on every bind regardless of position, so a header row always gets
        // the first-item style.
        holder.itemView.setBackgroundResource(R.drawable.bg_list_first_item)
    }
}
