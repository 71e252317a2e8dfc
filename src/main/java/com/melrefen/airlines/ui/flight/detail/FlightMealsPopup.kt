/*
 * Shows per-flight meal rows in a popup built on CommonPopup with popup_flight_meals. The init
 * block sets the title and wires the close button to dismiss. It then builds a MultiTypeAdapter
 * over the given list, with FlightMealsViewBinder registered for FlightMealEntity. updateList
 * later swaps the list that this adapter reads.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.base.CommonPopup

open class FlightMealsPopup @JvmOverloads constructor(
    context: Context, list: MutableList<Any>,
    title: String? = context.getString(R.string.ticket_book__trip_meals), padding: Int = 0,
    isChild: Boolean = false
) : CommonPopup(context, R.layout.popup_flight_meals) {
    private var adapter: MultiTypeAdapter? = null

    init {
        popupView.findViewById<TextView>(R.id.titleView).text = title
        popupView.findViewById<View>(R.id.closeBtn).setOnClickListener {
            dismiss()
        }
        adapter = MultiTypeAdapter(list).apply {
            // The stable ids come from FlightMealsViewBinder.getItemId.
            setHasStableIds(true)
            register(FlightMealEntity::class.java, FlightMealsViewBinder())
        }
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.recyclerView)
        // Only the left and right padding are replaced; top and bottom keep the layout's own
        // values.
        recyclerView.setPadding(
            padding,
            recyclerView.paddingTop,
            padding,
            recyclerView.paddingBottom
        )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    fun updateList(list: MutableList<Any>) {
        adapter?.items = list
    }
}
