/*
 * Renders one description line of an insurance as a list row by copying the item's text into the
 * second child of the row layout.
 */
package com.melrefen.airlines.ui.flight.book.insurance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class InsuranceDesItemBinder : ItemViewBinder<InsuranceDesItem, InsuranceDesItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.ticket_book__insurance_des_item, parent, false))
    }

    override fun onBindViewHolder(holder: InsuranceDesItemBinder.ViewHolder, item: InsuranceDesItem) {
        holder.descText.text = item.text
    }

    /**
     * Items with the same hash code get the same id.
     */
    override fun getItemId(item: InsuranceDesItem): Long {
        return item.hashCode().toLong()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: ImageView = view.findViewById(R.id.check_box)
        /**
         * Found by position, not by id, so the inflated root must be a ConstraintLayout whose
         * child at index 1 is a TextView. Otherwise the cast throws when the holder is created.
         */
        val descText: TextView = (view as ConstraintLayout).getChildAt(1) as TextView
    }
}
