/*
 * Shows a flight's detail as a popup with a vertical RecyclerView backed by a MultiTypeAdapter.
 * The list passed in is wrapped between a header item and a footer item, with a time tip item
 * placed after the header when showTimeTip is set. Each element type is mapped to its binder, and
 * the constructor flags are passed on to the node binders. The title defaults to a string
 * resource, and the close button dismisses the popup.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.data.model.flight.CheckinInfo
import com.melrefen.airlines.ui.flight.book.BookFlightIndexViewBinder
import com.melrefen.airlines.ui.flight.book.BookFlightSeg
import com.melrefen.airlines.ui.flight.detailmile.FlightBlankBinder
import com.melrefen.airlines.ui.flight.detailmile.FlightBlankItem
import com.melrefen.airlines.ui.flight.detailmile.FlightCheckinInfoBinder
import com.melrefen.airlines.ui.flight.detailmile.FlightDetailFooterBinder
import com.melrefen.airlines.ui.flight.detailmile.FlightDetailFooterItem
import com.melrefen.airlines.ui.flight.detailmile.FlightDetailHeaderBinder
import com.melrefen.airlines.ui.flight.detailmile.FlightDetailHeaderItem
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewBinder
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewItem
import com.melrefen.airlines.ui.flight.detailmile.FlightTimeTipBinder
import com.melrefen.airlines.ui.flight.detailmile.FlightTimeTipItem
import com.zalnolia.hnairlib.base.CommonPopup
import com.zalnolia.melrefen.R

class FlightDetailPopup @JvmOverloads constructor(
    context: Context,
    list: MutableList<Any>,
    title: String = context.getString(R.string.ticket_book__trip_detail),
    private val showTimeTip: Boolean = false,
    index: Int = 0,
    lcDstEnabled: Boolean = false,
    highlightServices: Boolean = true
) : CommonPopup(context, R.layout.popup_flight_detail) {

    /**
     * For callers that set showTimeTip without a title; it keeps the default title and passes
     * index 0.
     */
    constructor(
        context: Context,
        list: MutableList<Any>,
        showTimeTip: Boolean,
        lcDstEnabled: Boolean = false,
        highlightServices: Boolean = true
    ) : this(
        context,
        list,
        showTimeTip = showTimeTip,
        index = 0,
        lcDstEnabled = lcDstEnabled,
        highlightServices = highlightServices
    )

    init {
        popupView.findViewById<TextView>(R.id.titleView).text = title
        popupView.findViewById<View>(R.id.closeBtn)
            .setOnClickListener { dismiss() }
    }


    /**
     * Declared before the second init block, so it already holds an adapter when registration
     * runs, since Kotlin runs initializers in declaration order.
     */
    private var adapter: MultiTypeAdapter? = MultiTypeAdapter()

    /**
     * Replaces every item and redraws the whole list. For example, two segments with showTimeTip
     * on give header, time tip, segment, segment and footer, which is five items.
     */
    fun updateItems(list: MutableList<Any>) {
        adapter?.run {
            items = mutableListOf<Any>().apply {
                add(FlightDetailHeaderItem())
                if (showTimeTip) add(FlightTimeTipItem())
                addAll(list)
                add(FlightDetailFooterItem())
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Stable ids are enabled before the adapter is attached to the RecyclerView, which
     * RecyclerView requires. Binders are registered before the first updateItems call, so every
     * item type is known when the list is first bound.
     */
    init {
        adapter?.run {
            setHasStableIds(true)
            register(BookFlightSeg::class.java, BookFlightIndexViewBinder())
            register(FlightTimeTipItem::class.java, FlightTimeTipBinder())
            register(FlightBlankItem::class.java, FlightBlankBinder())
            register(FlightDetailHeaderItem::class.java, FlightDetailHeaderBinder())
            register(FlightDetailFooterItem::class.java, FlightDetailFooterBinder())
            register(FlightNodeDetail::class.java, FlightNodeDetailViewBinder(showTimeTip))
            register(FlightNodeViewItem::class.java, FlightNodeViewBinder(lcDstEnabled, showTimeTip, highlightServices))
            register(CheckinInfo::class.java,FlightCheckinInfoBinder())
        }
        updateItems(list)
        popupView.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            it.adapter = adapter
        }
    }
}
