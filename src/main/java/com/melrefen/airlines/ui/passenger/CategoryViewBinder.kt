/*
 * Renders Category items in a MultiType list as a single title row: onCreateViewHolder inflates
 * the category layout and onBindViewHolder copies the item's name into titleView.
 */
package com.melrefen.airlines.ui.passenger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class CategoryViewBinder :
    ItemViewBinder<Category, CategoryViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: Category) {
        holder.titleView.text = item.name
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val root = inflater.inflate(R.layout.ticket_book__passenger_category, parent, false)
        return ViewHolder(root)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.titleView)
    }
}
