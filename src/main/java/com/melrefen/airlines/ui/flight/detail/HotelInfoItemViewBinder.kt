/*
 * Binds each HotelInfo entry's title and info into a HotelInfoItemView, created full width with
 * 16dp top and 24dp side margins.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.view.ViewGroup
import com.drakeet.multitype.ViewDelegate
import com.melrefen.airlines.data.model.hotel.HotelInfo
import com.zalnolia.hnairlib.utils.dpToPx

class HotelInfoItemViewBinder : ViewDelegate<HotelInfo, HotelInfoItemView>() {
    /**
     * Ids come from the item's hashCode, so items with equal hash codes share an id.
     */
    override fun getItemId(item: HotelInfo) = item.hashCode().toLong()

    override fun onBindView(root: HotelInfoItemView, item: HotelInfo) {
        root.title.text = item.title
        root.info.text = item.info
    }

    override fun onCreateView(context: Context) =
        HotelInfoItemView(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dpToPx(16)
                leftMargin = dpToPx(24)
                rightMargin = dpToPx(24)
            }
        }
}
