/*
 * Shows a popup that lists ancillary charges under flight headers, with divider rows, in one
 * RecyclerView. The MultiTypeAdapter picks a binder by the class of each element, so the list
 * passed in may mix AdditionalChargeItem, PayAncillaryFlightItem and PayAncillaryEmptyItem
 * objects.
 */
package com.melrefen.airlines.ui.order

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.model.pay.PayAncillaryEmptyItem
import com.melrefen.airlines.model.pay.PayAncillaryFlightItem
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.base.CommonPopup

class PayAncillaryDetailDialog(
        context: Context,
        title: String,
        list: List<Any>,
        private val showIndex: Boolean,
) : CommonPopup(context, R.layout.ticket_book__pay_order__ancillary_dialog) {
    private val recyclerView: RecyclerView = popupView.findViewById(R.id.recyclerView)
    private val closeView: View = popupView.findViewById(R.id.iv_detail_close)
    private val titleView: TextView = popupView.findViewById(R.id.titleView)
    private val adapter: MultiTypeAdapter = MultiTypeAdapter()

    init {
        closeView.setOnClickListener {
            dismiss()
        }
        // Each class that appears in the list needs a binder registered here before items are set;
        // an element of any other class has no binder.
        adapter.register(
                BookTicketInfo.AdditionalChargeItem::class.java,
                PayAncillaryDetailItemBinder(context)
        )
        // showIndex is passed on so that the flight binder shows or hides the numbered header
        // label.
        adapter.register(PayAncillaryFlightItem::class.java, PayAncillaryFlightItemBinder(context, showIndex))
        adapter.register(PayAncillaryEmptyItem::class.java, PayAncillaryDividerItemBinder(context))
        titleView.text = title
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.items = list
    }
}
