/*
 * Binds FloorSaleItem data into a RecyclerView row through a multitype ItemViewBinder.
 * onCreateViewHolder inflates the row, and the ViewHolder binds its views with ButterKnife and
 * sets a click listener on the whole row. onBindViewHolder stores the item on the holder, then
 * fills the image, date, city and price. The click listener reads the holder's stored item, so it
 * acts on whichever item was bound last.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.utils.PriceUtil
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.hnairlib.utils.findActivity
import com.zalnolia.hnairlib.wrap.GlideWrap

/**
 * 特惠机票item viewBinder
 */
class FloorSaleItemBinder : ItemViewBinder<FloorSaleItem, FloorSaleItemBinder.ViewHolder>() {

    inner class ViewHolder : RecyclerView.ViewHolder {
        @BindView(R.id.iv_coupon)
        lateinit var image: ImageView

        @BindView(R.id.tv_date)
        lateinit var date: TextView

        @BindView(R.id.tv_place)
        lateinit var place: TextView

        @BindView(R.id.tv_price)
        lateinit var price: TextView
        /**
         * Assigned on every bind, so the single listener set in the constructor follows the item
         * currently shown in this recycled row.
         */
        lateinit var item: FloorSaleItem

        constructor(itemView: View) : super(itemView) {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                searchFlightAndTrack(itemView.context.findActivity()!!, item)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.floor_sale_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FloorSaleItem) {
        holder.item = item
        GlideWrap.loadImageWithScale(holder.image, item.dstCityUrl, R.drawable.placeholder_hot_destination, 1)
        holder.date.text = DateUtil.formatChineseDate(null, DateUtil.parseIsoDate(item.date), false)
        holder.place.text = item.dstCity
        // A null lowestPrice clears the text instead of leaving the price from the row's previous
        // item.
        holder.price.text = item.lowestPrice?.let { PriceUtil.formatYuanPrice(it) } ?: ""
    }

    override fun getItemId(t: FloorSaleItem): Long {
        // The id comes from the item's hashCode widened to Long, so equal items give equal ids.
        return t.hashCode().toLong()
    }
}
