/*
 * Popup that lists cabin names in a vertical RecyclerView. Each showCabins call builds a fresh
 * TicketCabinsAdapter. A tap on a cabin passes the chosen name to the registered listener and then
 * closes the popup.
 */
package com.melrefen.airlines.ui.flight.search

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.base.CommonPopup

class CabinsPopup(context: Context) :
    CommonPopup(context, R.layout.ticket_mul_cabin_layout) {
    private var adapter: TicketCabinsAdapter? = null
    private val cabinsList: RecyclerView = popupView.findViewById(R.id.rv_cabins)

    /**
     * Read when a cabin is tapped, so it may be set before or after showCabins.
     */
    private var cabinSelectedListener: TicketCabinsAdapter.OnCabinSelectedListener? = null

    fun showCabins(
        cabinList: List<String?>,
        currentCabin: String?
    ) {
        // Null entries are removed before they reach the adapter, and currentCabin is handed to
        // the adapter unchanged.
        adapter = TicketCabinsAdapter(context, cabinList.filterNotNull(), currentCabin)
        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false
            )
        cabinsList.setLayoutManager(layoutManager)
        cabinsList.setAdapter(adapter)
        adapter?.apply {
            setOnCabinSelectedListener { data: String ->
                if (cabinSelectedListener != null) cabinSelectedListener!!.onSelected(data)
                dismiss()
            }
        }
    }

    fun setCabinSelectedListener(selectedListener: TicketCabinsAdapter.OnCabinSelectedListener?) {
        this.cabinSelectedListener = selectedListener
    }
}
