package com.melrefen.airlines.business.passenger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

/**
 * Binds the "add passenger" row of the choose-passenger grid. A tap does what the dialog's own add
 * button does: the row clicks the addBtn of the screen it sits in, when there is one.
 */
class AddPassengerViewBinder : ItemViewBinder<AddPassengerItem, AddPassengerViewBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener { v -> v.rootView.findViewById<View>(R.id.addBtn)?.performClick() }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.ticket_book__add_passenger__item_add_btn, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: AddPassengerItem) = Unit
}
