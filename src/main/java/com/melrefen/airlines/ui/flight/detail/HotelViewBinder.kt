/*
 * Binds a hotel row showing the name, the services joined by " | " and the formatted price. Click
 * listeners are set once per holder and read the hotel stored at bind time, so a recycled row acts
 * on its current item. The underlined detail link opens a bottom list dialog of the hotel's info
 * entries, and the more button opens the hotel's bookUrl through H5Router.
 */
package com.melrefen.airlines.ui.flight.detail

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.createBottomListDialog
import com.melrefen.airlines.common.utils.formatStringWithSymbol
import com.melrefen.airlines.data.model.hotel.Hotel
import com.melrefen.airlines.data.model.hotel.HotelInfo
import com.melrefen.airlines.h5.H5Router
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx

class HotelViewBinder : ItemViewBinder<Hotel, HotelViewBinder.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val servicesView: TextView = view.findViewById(R.id.services)
        val detailView: TextView = view.findViewById(R.id.detail)
        val priceView: TextView = view.findViewById(R.id.price)
        val moreButton: TextView = view.findViewById(R.id.moreBtn)
        /**
         * Set in onBindViewHolder; both listeners dereference it with !!, so they rely on the row
         * being bound before a click.
         */
        var hotel: Hotel? = null

        init {
            detailView.apply {
                paint.apply {
                    // Assigning flags replaces every paint flag, so anti-aliasing is switched back
                    // on in the next line.
                    flags = Paint.UNDERLINE_TEXT_FLAG
                    isAntiAlias = true
                }
                setOnClickListener {
                    view.context.createBottomListDialog {
                        setMaxHeightRatio(0.8f)
                        setTitle("酒店详情")
                        adapter.register(HotelInfo::class.java, HotelInfoItemViewBinder())
                        adapter.items = hotel!!.infos
                        adapter.notifyDataSetChanged()
                    }.show()
                }
            }
            moreButton.setOnClickListener {
                H5Router.createNav(view.context,hotel!!.bookUrl).start()
            }
        }
    }

    /**
     * The id is the hash of hotelCode, so two hotels with the same code share an id.
     */
    override fun getItemId(item: Hotel) = item.hotelCode.hashCode().toLong()
    override fun onBindViewHolder(holder: Holder, item: Hotel) {
        holder.hotel = item
        holder.titleView.text = item.hotelName
        // For example, services named Wifi and Breakfast show as "Wifi | Breakfast", and an empty
        // list shows an empty string.
        holder.servicesView.text = item.services.joinToString(" | ") { it.name }
        holder.priceView.text = formatStringWithSymbol(item.price, false)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(inflater.inflate(R.layout.hotel_item, parent, false).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dpToPx(7)
                leftMargin = dpToPx(7)
                rightMargin = dpToPx(7)
            }
        })
}
