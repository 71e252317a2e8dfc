/*
 * Shows a list of benefit entries on a page of its own. The bound list is handed to a RightView
 * that drives the nested RecyclerView, and a back button calls onBackClick.
 */
package com.melrefen.airlines.ui.flight.detail.subprice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.flight.detail.RightView
import com.zalnolia.melrefen.R

class SubpriceRightPageBinder(
    private val onBackClick: () -> Unit,
) :
    ItemViewBinder<List<Any>, SubpriceRightPageBinder.Holder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val root = inflater.inflate(
            R.layout.flight_subprice_right,
            parent,
            false,
        )
        return Holder(root)
    }

    override fun onBindViewHolder(holder: Holder, item: List<Any>) {
        // toMutableList creates a new list, so RightView gets its own mutable copy rather than the
        // bound list.
        holder.rightView.setItems(item.toMutableList())
    }

    inner class Holder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.titleView)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        /**
         * Created once per holder and reused across binds; each bind only replaces its items.
         */
        val rightView = RightView(recyclerView)

        init {
            itemView.findViewById<View>(R.id.backBtn).setOnClickListener {
                onBackClick()
            }
        }
    }
}
