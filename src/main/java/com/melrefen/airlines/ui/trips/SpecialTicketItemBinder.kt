/*
 * Shows discounted-fare items in a multi-type list and turns a tap on one into a flight search.
 * onCreateViewHolder inflates the row, the holder's init binds its views and installs a click
 * listener, and onBindViewHolder stores the item on the holder before filling image, date, city
 * and formatted price. The listener reads that stored item, so it relies on onBindViewHolder
 * having run before any tap. After opening the search results it records a tracking event.
 */
package com.melrefen.airlines.ui.trips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.search.SearchFlightUtils
import com.melrefen.airlines.ui.home.floor.FloorSaleItem
import com.zalnolia.hnairlib.util.DecimalUtil
import com.zalnolia.hnairlib.utils.findActivity
import com.zalnolia.hnairlib.wrap.GlideWrap
import java.math.BigDecimal
import wendu.dsbridge.R

class SpecialTicketItemBinder : ItemViewBinder<FloorSaleItem, SpecialTicketItemBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(com.zalnolia.melrefen.R.layout.trips_sale_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FloorSaleItem) {
        // Set before anything else, because the click listener added in the holder's init reads
        // this field.
        holder.item = item
        GlideWrap.loadImageWithScale(
            holder.image,
            item.dstCityUrl,
            R.drawable.placeholder_hot_destination,
            1
        )
        holder.date.text = item.date
        holder.place.text = item.dstCity
        holder.price.text = PriceUtil.formatYuanPrice(
            item.lowestPrice.toString()
        )
    }

    override fun getItemId(item: FloorSaleItem): Long {
        // The stable id comes from the item's hashCode, so two items whose hashCodes match share
        // an id.
        return item.hashCode().toLong()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var item: FloorSaleItem

        @BindView(com.zalnolia.melrefen.R.id.iv_coupon)
        lateinit var image: ImageView

        @BindView(com.zalnolia.melrefen.R.id.tv_date)
        lateinit var date: TextView

        @BindView(com.zalnolia.melrefen.R.id.tv_place)
        lateinit var place: TextView

        @BindView(com.zalnolia.melrefen.R.id.tv_price)
        lateinit var price: TextView

        init {
            ButterKnife.bind(this, view)

            view.setOnClickListener {
                // A tap does nothing unless the date and both the origin and destination codes are
                // present.
                val departDate = item.date ?: return@setOnClickListener
                val orgCode = item.orgCode ?: return@setOnClickListener
                val dstCode = item.dstCode ?: return@setOnClickListener

                // The !! below throws if no Activity is found from the view's context.
                val act = view.context.findActivity()
                // The date string is parsed in the ISO date format, and a missing cabin is passed
                // as an empty string.
                SearchFlightUtils.openQueryResult(
                    act!!,
                    orgCode,
                    dstCode,
                    HnaDateTimeFormatter.parseLocalDate(
                        departDate,
                        HnaDateTimeFormatter.isoDateFormat
                    ),
                    item.cabin.orEmpty(),
                    true
                )
                // A missing lowest discount counts as zero. The value goes through a Double and
                // its string form before becoming a BigDecimal, and DecimalUtil then formats it to
                // one decimal place.
                val discount =
                    DecimalUtil.formatOneDecimal(
                        BigDecimal(
                            (item.lowestDiscount ?: BigDecimal.ZERO).toDouble().toString()
                        )
                    )
                // The event gets the codes after Airport.extractCode, the date as the item holds
                // it, the price's toString form and the formatted discount.
                TrackerUtils.trackFlightPriceDiscount(
                    Airport.extractCode(orgCode),
                    Airport.extractCode(dstCode),
                    departDate,
                    item.lowestPrice.toString(),
                    discount,
                    "0000000002312453"
                )
            }
        }
    }

}
