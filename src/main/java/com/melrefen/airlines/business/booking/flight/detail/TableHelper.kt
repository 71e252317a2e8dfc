package com.melrefen.airlines.business.booking.flight.detail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.repo.response.optimize.RightTable

/** Shows a fare's rights table (one row per right) in the given list. */
class TableHelper(private val recyclerView: RecyclerView) {

    private val adapter = MultiTypeAdapter()

    init {
        adapter.register(RightTable::class.java, RightItemViewBinder())
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    /** Replaces the rows; null shows an empty table. */
    fun setData(rightTables: List<RightTable>?) {
        adapter.items = rightTables ?: emptyList()
        adapter.notifyDataSetChanged()
    }
}
