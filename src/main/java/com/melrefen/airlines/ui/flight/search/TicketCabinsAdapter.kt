/*
 * RecyclerView adapter that lists cabin names and marks the entry equal to selectedCabin with a
 * visible check icon and darker text. A tap passes the tapped cabin name to the lambda set through
 * setOnCabinSelectedListener. Changing cabins or selectedCabin takes effect only after the adapter
 * is notified and rebinds.
 */
package com.melrefen.airlines.ui.flight.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import wendu.dsbridge.R

class TicketCabinsAdapter(
    var context: Context,
    var cabins: List<String>?,
    var selectedCabin: String?
) : RecyclerView.Adapter<TicketCabinsAdapter.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Null until a listener is set; taps before then do nothing.
     */
    private var onCabinSelected: ((String) -> Unit)? = null

    fun setOnCabinSelectedListener(onCabinSelectedListener:((String) -> Unit)?) {
        this.onCabinSelected = onCabinSelectedListener
    }

     private fun onItemClick(position: Int, view: View) {
         // A null entry at the tapped position is not reported to the listener.
         cabins?.get(position)?.let {
             onCabinSelected?.invoke(it)
         }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Matching uses string equality, so duplicate names are all marked, and a null
        // selectedCabin marks only null entries.
        if (cabins?.get(position) == selectedCabin) {
            holder.selectView.visibility = View.VISIBLE
            holder.nameView.text = cabins?.get(position)
            holder.nameView.setTextColor(context.resources.getColor(R.color.hnair_common__card_color_1E1E1F))
        } else {
            holder.selectView.visibility = View.GONE
            holder.nameView.text = cabins?.get(position)
            holder.nameView.setTextColor(context.resources.getColor(R.color.color_service_text_search))
        }
        // The click listener is set again on every bind, so a reused holder always reports its
        // latest position.
        holder.itemView.setOnClickListener {
            onItemClick(
                position, it
            )
        }
    }

    override fun getItemCount(): Int {
        // A null cabin list shows no rows.
        return cabins?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View =
            inflater.inflate(com.zalnolia.melrefen.R.layout.item_cabin_layout, parent, false)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val nameView: TextView =
            itemView.findViewById(com.zalnolia.melrefen.R.id.tvCabinName)
        val selectView: ImageView =
            itemView.findViewById(com.zalnolia.melrefen.R.id.ivCabinSelect)
    }

    interface OnCabinSelectedListener {
        fun onSelected(cabin: String?)
    }
}
