/*
 * Renders the "add passenger" row of a MultiType list and reports taps on it. onCreateViewHolder
 * inflates the row layout. The ViewHolder looks up the icon and text views once and wires the
 * whole row to the optional listener. onBindViewHolder restyles the row from a
 * ChoosePassengerAddItem on every bind, setting the icon tint and text colour in both branches so
 * that plus-member styling does not carry over into a recycled row.
 */
package com.melrefen.airlines.ui.passenger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Html

/**
 * listener may be null, and taps are then ignored because handleClick reaches it through a safe
 * call.
 */
class ChoosePassengerAddViewBinder(val listener: OnAddBtnClickedListener?) :
    ItemViewBinder<ChoosePassengerAddItem, ChoosePassengerAddViewBinder.ViewHolder>() {

    interface OnAddBtnClickedListener {
        fun onAddBtnClicked()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView = view.findViewById<ImageView>(coil.gif.R.id.icon)
        val textView = view.findViewById<TextView>(R.id.tv_passenger_add)
        private fun handleClick(v: View?) {
            listener?.onAddBtnClicked()
        }

        /**
         * The click listener is attached once per holder, not per bind, so it fires for whichever
         * item the recycled row now shows and passes no item or position.
         */
        init {
            view.setOnClickListener(this::handleClick)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.ticket_book__add_passenger__item_add_btn,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ChoosePassengerAddItem) {
        holder.itemView.setBackgroundResource(R.drawable.bg_list_single_item)
        // A blank or whitespace-only desc skips the update, so the view keeps whatever text it
        // already holds.
        if (item.desc.isNotBlank()) {
            holder.textView.text = Html.fromHtmlWithBreaks(item.desc)
        }
        if (item.isPlusMember) {
            holder.iconView.setImageResource(wendu.dsbridge.R.drawable.ic_plus_on)
            holder.iconView.setColorFilter(holder.itemView.context.getColor(wendu.dsbridge.R.color.plus_member))
            holder.textView.setTextColor(holder.itemView.context.getColor(wendu.dsbridge.R.color.plus_member))
        } else {
            holder.iconView.setImageResource(wendu.dsbridge.R.drawable.ic_plus_on)
            // clearColorFilter undoes the tint that an earlier plus-member bind may have left on
            // this recycled icon.
            holder.iconView.clearColorFilter()
            holder.textView.setTextColor(holder.itemView.context.getColor(wendu.dsbridge.R.color.pale_red))
        }
    }
}
