/*
 * Binds a FlightPriceItem in a MultiType list to an image-only row. onCreateViewHolder inflates
 * flight_price_first_ad_item, and Holder looks up its image view once. onBindViewHolder then hands
 * that view and the item's link to GlideWrap with a placeholder argument of 0.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.wrap.GlideWrap

class FlightFirstADItemViewBinder(private val context: Context) :
    ItemViewBinder<FlightPriceItem, FlightFirstADItemViewBinder.Holder>() {
    override fun onBindViewHolder(holder: Holder, item: FlightPriceItem) {
        // Every bind loads from item.link, so a recycled holder is given the new row's image.
        GlideWrap.loadImageWithPlaceholder(holder.imageView, item.link, 0)

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(inflater.inflate(R.layout.flight_price_first_ad_item, parent, false))
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image)
    }
}
