/*
 * Shows a fixed list of RightTable entries in a RecyclerView, with one row per entry and its info
 * text in a single TextView.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.data.model.flight.RightTable
import com.zalnolia.melrefen.R

class BookAncillaryRightAdapter(val tables: List<RightTable>) : RecyclerView.Adapter<BookAncillaryRightAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position is always below tables.size, since getItemCount reports that size.
        val table = tables[position]
        holder.text.text = table.info
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with the parent's context and attachToRoot set to false, because
        // RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ticket_book__ancillary_right_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tables.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text = view.findViewById<TextView>(R.id.rightText)
    }
}
